/*
 * ListView adapter that shows each Matome's title with two switches, one for viewing and one for
 * push, and reports a user's flip through Matome.updateIsView or Matome.updateIsPush as 1 or 0. A
 * switch shows on only when the matching field is exactly 1. setMatomes must be called before the
 * list asks for rows, and the adapter keeps the caller's list rather than copying it.
 */
package take.miya.keyaki.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import take.miya.keyaki.R;
import take.miya.keyaki.model.Matome;

public class MatomeListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater = null;
    List<Matome> matomes;

    public MatomeListAdapter(Context c) {
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMatomes(List<Matome> matomes) {
        this.matomes = matomes;
    }

    @Override
    public int getCount() {
        return this.matomes.size();
    }

    @Override
    public Matome getItem(int position) {
        return this.matomes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the Matome ids, so they follow the matome rather than its position in the
        // list.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        Matome matome = getItem(position);
        // Captured per bind, so a tap writes to the matome this row shows now.
        Integer matomeId = matome.id;

        // Every row this adapter inflates stores its holder as its tag, so a recycled view always
        // has one.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.row_matome, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.title_text.setText(matome.title);
        // On a recycled row setChecked fires the listener left from its previous matome. The
        // isPressed check keeps such programmatic changes from writing anything.
        holder.view_switch.setChecked(matome.isView == 1);
        // Each bind sets a new listener in place of the old one, so the switch only ever holds the
        // listener for this row's matome.
        holder.view_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                if (compoundButton.isPressed()) {
                    Matome.updateIsView(matomeId, isOn ? 1 : 0);
                }
            }
        });
        // Same order for push as for view: set the state first, then attach the listener.
        holder.push_switch.setChecked(matome.isPush == 1);
        holder.push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                if (compoundButton.isPressed()) {
                    Matome.updateIsPush(matomeId, isOn ? 1 : 0);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.title_text)
        TextView title_text;
        @BindView(R.id.view_switch)
        SwitchCompat view_switch;
        @BindView(R.id.push_switch)
        SwitchCompat push_switch;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
