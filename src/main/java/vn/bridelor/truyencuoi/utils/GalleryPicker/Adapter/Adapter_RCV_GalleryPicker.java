/*
 * Shows the images of one folder in a grid and lets the user toggle them into a numbered
 * selection. Each bind reads two structures: a list of selected positions stored as strings, taken
 * from the folder model, and a map keyed by folder name plus "_" plus position whose values hold
 * the 1-based order number and the image path. pickImage updates both together, renumbers after a
 * removal and checks the count limit against the map's size. It then reports the change to the
 * listener, and it mutates the map the adapter was given.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import vn.bridelor.truyencuoi.R;
import vn.bridelor.truyencuoi.core.BaseRVAdapter;
import vn.bridelor.truyencuoi.core.BaseViewHolder;
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageIndexModel;
import vn.bridelor.truyencuoi.utils.GalleryPicker.Model.ImageModel;

@SuppressLint("NotifyDataSetChanged")
public class Adapter_RCV_GalleryPicker extends BaseRVAdapter<Object, Adapter_RCV_GalleryPicker.ItemViewHolder> {
    private List<String> listIndexSelected;
    private LinkedHashMap<String, ImageIndexModel> numberIndexMap;
    private ImageModel mData;
    private GalleryPicker listener;
    private int numberOfImage;

    public interface GalleryPicker {
        void onItemSelected(String path, int position, boolean isAdd);

        void onItemClickFullScreen(String path, int position);
    }

    /**
     * numberOfImage is the maximum number of selections; with a value of 1 the adapter skips its
     * own refreshes in pickImage.
     */
    public Adapter_RCV_GalleryPicker(Context mContext, ImageModel mData, LinkedHashMap<String, ImageIndexModel> numberIndexMap, int numberOfImage, GalleryPicker listener) {
        super(mContext);
        this.mData = mData;
        this.listIndexSelected = mData.getListIndexSelected();
        this.listener = listener;
        this.numberIndexMap = numberIndexMap;
        this.numberOfImage = numberOfImage;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the folder's path list, so every position also indexes that list in
        // onBind and pickImage.
        return mData.getListImagePath().size();
    }


    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.imgImage)
        ImageView imgImage;
        @BindView(R.id.imgSelected)
        ImageView imgSelected;
        @BindView(R.id.imgImageSelected)
        ImageView imgImageSelected;
        @BindView(R.id.tvNumber)
        TextView tvNumber;
        @BindView(R.id.lnError)
        LinearLayout lnError;

        ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            String imagePath = mData.getListImagePath().get(position);
            if (listIndexSelected.contains(String.valueOf(position))) {
                imgSelected.setImageResource(R.drawable.ic_active);
                imgImageSelected.setVisibility(View.VISIBLE);
                // A selected row must have a map entry under its key, e.g. folder "Camera" and
                // position 3 give "Camera_3"; requireNonNull throws if the list and the map
                // disagree.
                tvNumber.setText(Objects.requireNonNull(numberIndexMap.get(mData.getFolderName() + "_" + position)).getIndex());
            } else {
                imgSelected.setImageResource(R.drawable.ic_inactive);
                imgImageSelected.setVisibility(View.GONE);
                tvNumber.setText("");
            }
            // Reset to the normal state on every bind, because a recycled holder may still show
            // the error layout from the item it displayed before.
            lnError.setVisibility(View.GONE);
            imgSelected.setVisibility(View.VISIBLE);
            Glide.with(Objects.requireNonNull(getContext()))
                    .load("file://" + imagePath)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The error layout appears only when nothing has been drawn into the
                            // view; returning false lets Glide carry on with its usual failure
                            // handling on the target.
                            if (imgImage.getDrawable() == null) {
                                lnError.setVisibility(View.VISIBLE);
                                imgSelected.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgImage);
        }

        @OnClick({R.id.lnClickItem, R.id.imgSelected})
        void onClickItem(View view) {
            int id = view.getId();
            if (id == R.id.lnClickItem) {
                // Picking is refused with a toast until the image has a drawable, so an image that
                // failed to load or is still loading cannot be selected.
                if (imgImage.getDrawable() == null) {
                    Toast.makeText(getContext(), getString(R.string.loi_khi_tai_phuong_tien), Toast.LENGTH_SHORT).show();
                    return;
                }
                pickImage(getCurrentPosition());
            } else if (id == R.id.imgSelected) {
                if (imgImage.getDrawable() == null) {
                    Toast.makeText(getContext(), getString(R.string.loi_khi_tai_phuong_tien), Toast.LENGTH_SHORT).show();
                    return;
                }
                pickImage(getCurrentPosition());
            }
        }
    }

    /**
     * Does nothing at all when no listener is set, not even toggling the selection. Deselecting
     * removes the position and its map key; selecting appends both; in either case the listener
     * then gets the image path, the position and whether it was an add.
     */
    public void pickImage(int position) {
        boolean isAdd = false;
        if (listener != null) {
            if (listIndexSelected.contains(String.valueOf(position))) {
                listIndexSelected.remove(String.valueOf(position));
                numberIndexMap.remove(mData.getFolderName() + "_" + position);
                // Renumber the remaining selections in insertion order
                int index = 0;
                // With entries numbered 1, 2 and 3 and the second one removed, the loop rewrites
                // the remaining two as 1 and 2; each put reuses a key already present and replaces
                // only its value.
                for (Map.Entry<String, ImageIndexModel> s : numberIndexMap.entrySet()) {
                    index++;
                    ImageIndexModel indexModel = new ImageIndexModel();
                    indexModel.setIndex(String.valueOf(index));
                    indexModel.setPathImage(Objects.requireNonNull(numberIndexMap.get(s.getKey())).getPathImage());
                    numberIndexMap.put(s.getKey(), indexModel);
                }
                // A removal changes the numbers shown on other rows too, so the whole list is
                // redrawn.
                if (numberOfImage != 1) {
                    notifyDataSetChanged();
                }
            } else {
                // The limit counts every map entry, whatever folder its key names; e.g. with
                // numberOfImage 3 and three entries, a fourth pick shows the limit toast and
                // returns without calling the listener.
                if (numberIndexMap.size() >= numberOfImage) {
                    Toast.makeText(getContext(), String.format(Objects.requireNonNull(getContext()).getResources().getString(R.string.ban_khong_the_chon_nhieu_hon_hinh_anh), String.valueOf(numberOfImage)), Toast.LENGTH_SHORT).show();
                    return;
                }
                isAdd = true;
                listIndexSelected.add(String.valueOf(position));
                ImageIndexModel indexModel = new ImageIndexModel();
                // The new item takes the next number: with two entries already present it gets
                // "3".
                indexModel.setIndex(String.valueOf(numberIndexMap.size() + 1));
                indexModel.setPathImage(mData.getListImagePath().get(position));
                numberIndexMap.put(mData.getFolderName() + "_" + position, indexModel);
                // An add changes only this row's number and check mark, so a single item is
                // refreshed.
                if (numberOfImage != 1) {
                    notifyItemChanged(position);
                }
            }
            listener.onItemSelected(mData.getListImagePath().get(position), position, isAdd);
        }
    }
}
