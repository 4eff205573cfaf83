/*
 * Inflates a layout holding a photo grid. Once the view exists, it fills the grid through
 * PhotoAdapter.setPhotos with the blog photos of the Member passed as the serializable "member"
 * argument.
 */
package take.miya.keyaki;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import take.miya.keyaki.model.Member;
import take.miya.keyaki.view.PhotoAdapter;

/**
 * A grid of one member's blog photos, newest post first. The member comes in the "member"
 * argument.
 */
public class GalleryFragment extends BaseFragment {

    @BindView(R.id.photo_grid) GridView photo_grid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is required: with no arguments bundle, or no "member" entry, getArguments()
        // or member is null and the next lines throw.
        Member member = (Member) getArguments().getSerializable("member");
        PhotoAdapter adapter = new PhotoAdapter(getContext());
        adapter.setPhotos(member.getBlogPhotos());
        photo_grid.setAdapter(adapter);
    }
}
