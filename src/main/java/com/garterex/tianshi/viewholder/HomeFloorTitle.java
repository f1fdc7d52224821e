/*
 * Binds a home-page floor heading by loading the item's image into the title view and attaching a
 * click handler. When the item has a title type, the handler builds a web address from the item's
 * fields and opens it in the web-view screen. refreshUI sets both the image and the listener on
 * every call. Because setOnClickListener replaces any earlier listener, a reused view always
 * reacts with the handler of the last item bound.
 */
package com.garterex.tianshi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.GeneralWebviewActivity;
import com.garterex.tianshi.model.HomeItem;
import com.garterex.tianshi.utils.GlideUtils;
import com.garterex.tianshi.utils.LogUtil;

public class HomeFloorTitle  {
    private final Context mContext;
    private final ImageView iv_title;

    public HomeFloorTitle(View  convertView,Context context){
        iv_title = (ImageView)convertView.findViewById(R.id.iv_title);
        this.mContext = context;
    }


    /**
     * Must run after the constructor has found iv_title. The anonymous listener captures homeItem,
     * so a tap reads that item's fields at click time rather than copying them at bind time.
     */
    public void refreshUI(final HomeItem homeItem) {


         GlideUtils.setImg(mContext,homeItem.getImgUrl(),iv_title);
        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty title type makes the tap do nothing. Type "1" appends a category
                // goods-list path with location id, class id, location type and flag parameters.
                // Type "3" appends a brand path with location id and flag. Any other non-empty
                // type opens the base address unchanged.
                if(!TextUtils.isEmpty(homeItem.getTitleType())){
                    String url ="http://m.mall.example";
                    if("1".equals(homeItem.getTitleType())){
                        //分类商品列表
                        url=url+"/buyer/goodslist.html?memberMainPageLocationId="+homeItem.getMemberMainPageLocationId() +
                                "&sId=425160&id="+homeItem.getGoodsClassId()+"&lt="+homeItem.getLocationType()+"&flag="+homeItem.getFlag();
                        LogUtil.e(url);
                    }else if("3".equals(homeItem.getTitleType())){
                        //品牌页
                        url=url+"/buyer/brand.html?memberMainPageLocationId="+homeItem.getMemberMainPageLocationId() +
                                "&sId=425160&flag="+homeItem.getFlag();

                    }
                    // The page title and the built address are passed to the web-view screen as
                    // the "title" and "url" extras.
                    Intent intent = new Intent(mContext,GeneralWebviewActivity.class);
                    intent.putExtra("title","好物商店");
                    intent.putExtra("url",url);
                    LogUtil.e(url+"title"+homeItem.getTitleType());
                    mContext.startActivity(intent);
                }
            }
        });
    }
    
}
