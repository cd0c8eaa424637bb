/*
 * Pages through detail images in a ViewPager, using either the pictures of a PicInfoResult or a
 * plain list of relative paths. Each page inflates an image view, and Picasso loads the map server
 * base URL plus the item's path into it. The constructor decides the source. getCount picks that
 * source by which field is null, and instantiateItem picks it by the useUrlList flag.
 */
package kr.cyretro.atlansmart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kr.cyretro.AtlanSmart.R;
import kr.cyretro.atlansmart.scenario.PicInfoResult;
import app.network.MapServiceApi;

public class DetailImagePagerAdapter extends PagerAdapter {
    final LayoutInflater inflater;
    private final boolean useUrlList;
    ArrayList<String> imageUrls;
    PicInfoResult imageData;

    public DetailImagePagerAdapter(LayoutInflater inflater, PicInfoResult data) {
        this.inflater = inflater;
        this.imageData = data;
        this.useUrlList = false;
    }

    public DetailImagePagerAdapter(LayoutInflater inflater, ArrayList<String> imageUrls){
        this.inflater = inflater;
        this.imageUrls = imageUrls;
        this.useUrlList = true;
    }


    @Override
    public int getCount() {
        try {
            // With both sources set the pager shows nothing. A null list or null picItems raises a
            // NullPointerException, which is caught below and also yields zero pages.
            if(imageData == null){
                return imageUrls.size();
            }else if(imageUrls == null){
                return  imageData.picItems.size();
            }else{
                return 0;
            }

        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.detail_viewpager, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.animatable_Image);

        //PicInfoResult 또는 URL 목록의 경로로 이미지를 불러온다
        if (!useUrlList) {
            String strLastContentRqUrl;
            strLastContentRqUrl = MapServiceApi.mapServerUrl + imageData.picItems.get(position).URL;
            // NO_STORE keeps Picasso from writing the downloaded image to its disk cache, and the
            // placeholder drawable shows while the image loads.
            Picasso.get()
                    .load(strLastContentRqUrl)
                    .placeholder(R.drawable.store_none_image)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .into(imageView);
        } else {
            String strLastContentRqUrl;
            strLastContentRqUrl = MapServiceApi.mapServerUrl + imageUrls.get(position);
            Picasso.get()
                    .load(strLastContentRqUrl)
                    .placeholder(R.drawable.store_none_image)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .into(imageView);
        }

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {

        // The object is the page view added in instantiateItem, so removing it undoes exactly that
        // addView.
        container.removeView((View) object);
    }
}
