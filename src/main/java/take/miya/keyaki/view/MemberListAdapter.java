/*
 * ListView adapter that lists Members by name, with a view switch and a push switch on each row,
 * and sends a user's flip to Member.updateIsView or Member.updateIsPush as 1 or 0. Rows are
 * recycled through the ViewHolder kept in the view's tag, and each bind rewrites the text, the
 * switch states and the listeners, so nothing from the previous member stays. setMembers must be
 * called before the list asks for rows.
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
import take.miya.keyaki.model.Member;

public class MemberListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater = null;
    List<Member> members;

    public MemberListAdapter(Context c) {
        context = c;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    @Override
    public Member getItem(int position) {
        return this.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Member.id, unboxed to long.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        Member member = getItem(position);
        // Held in a local so that each listener writes to the member bound now, not to whatever
        // member the recycled row showed before.
        Integer memberId = member.id;

        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.row_member, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.name_text.setText(member.name);
        // The state is set before the new listener is attached. On a reused row, setChecked still
        // notifies the listener from the previous bind, and the isPressed check below then ignores
        // that call.
        holder.view_switch.setChecked(member.isView == 1);
        holder.view_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                // トグルボタンが押された場合のみ処理する
                if (compoundButton.isPressed()) {
                    Member.updateIsView(memberId, isOn ? 1 : 0);
                }
            }
        });

        // A switch shows on only when the stored flag is exactly 1.
        holder.push_switch.setChecked(member.isPush == 1);
        holder.push_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                // トグルボタンが押された場合のみ処理する
                if (compoundButton.isPressed()) {
                    Member.updateIsPush(memberId, isOn ? 1 : 0);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.push_switch)
        SwitchCompat push_switch;

        @BindView(R.id.view_switch)
        SwitchCompat view_switch;

        @BindView(R.id.name_text)
        TextView name_text;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
