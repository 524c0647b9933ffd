/*
 * Shows question photo thumbnails in a list; the item at adapter position 3 can carry a "+N"
 * cover, where N is photoCount as given by the caller, for photos beyond those shown.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.util.AppTools;

import java.util.List;

public class QuestionPhotolistAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    /**
     * Extra photo count shown on the cover; 0 keeps the cover hidden.
     */
    private int photoCount = 0;

    public QuestionPhotolistAdapter(Context context, List<String> data) {
        super(R.layout.adapter_question_photo_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppTools.loadImg(mContext, item, helper.getView(R.id.iv_photo));
        // With photoCount 2, position 3 shows "+2"; every other position hides the cover so a
        // recycled view doesn't keep it.
        if (helper.getAdapterPosition() == 3 && photoCount > 0) {
            helper.setVisible(R.id.fly_cover, true);
            helper.setText(R.id.tv_photo_number, "+" + photoCount);
        } else {
            helper.setVisible(R.id.fly_cover, false);
        }
    }


    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Only stores the count; rows already bound change only when they are bound again.
     */
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
