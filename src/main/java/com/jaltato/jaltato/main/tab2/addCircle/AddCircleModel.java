/*
 * Builds and sends the four requests behind the add-circle screen: files_upload,
 * discover_discover_action, discover_get_data and files_video. Each method builds a list of named
 * parameters and turns it into the request URL with Api.getUrl. It also passes the same values one
 * by one to the matching Api service call. The resulting observable goes to the inherited
 * subscribe together with the caller's lifecycle transformer and response listener, so results
 * come back only through that listener. The current user's id from App.getAppUserId() is added to
 * discover_discover_action and discover_get_data but not to either files request.
 */
package com.jaltato.jaltato.main.tab2.addCircle;

import android.content.Context;

import com.jaltato.jaltato.App;
import com.jaltato.jaltato.api.Api;
import com.jaltato.jaltato.base.BaseModel;
import com.jaltato.jaltato.base.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddCircleModel<T> extends BaseModel {
    /**
     * The contents string goes out twice, once as file_contents in the URL parameters and once as
     * the service call's own argument. The flag pair false, true passed to subscribe differs from
     * the true, false of the other three methods.
     */
    public void files_upload(Context mContext,
                                     String contents,
                                     ObservableTransformer<T, T> observableTransformer,
                                     ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", contents));

        subscribe(mContext,
                Api.getApiService().files_upload(Api.getUrl(Api.WsMethod.files_upload, params),
                        contents),
                observerResponseListener,
                observableTransformer,
                false,
                true,
                "正在上传...");
    }

    /**
     * All six values are forwarded unchanged with no checks, and the id parameter carries
     * carCircleDetailsId.
     */
    public void discover_discover_action(Context mContext,
                                            String carCircleDetailsId,
                                            String title,
                                            String contents,
                                            String picUrl,
                                            String videoUrl,
                                            String videoImg,
                                            ObservableTransformer<T, T> observableTransformer,
                                            ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", carCircleDetailsId));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("contents", contents));
        params.add(new BasicNameValuePair("pic_url", picUrl));
        params.add(new BasicNameValuePair("video_url", videoUrl));
        params.add(new BasicNameValuePair("video_img", videoImg));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(mContext,
                Api.getApiService().discover_discover_action(Api.getUrl(Api.WsMethod.discover_discover_action, params),
                        carCircleDetailsId,
                        title,
                        contents,
                        picUrl,
                        videoUrl,
                        videoImg,
                        App.getAppUserId()),
                observerResponseListener,
                observableTransformer,
                true,
                false,
                "");
    }

    /**
     * Sends only the post id and the current user id; AddCirclePresenter parses the answer's data
     * into CarCircleDetailsEntity.
     */
    public void discover_get_data(Context mContext,
                                   String carCircleDetailsId,
                                   ObservableTransformer<T, T> observableTransformer,
                                   ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", carCircleDetailsId));
        params.add(new BasicNameValuePair("app_user_id", App.getAppUserId()));

        subscribe(mContext,
                Api.getApiService().discover_get_data(Api.getUrl(Api.WsMethod.discover_get_data, params),
                        carCircleDetailsId,
                        App.getAppUserId()),
                observerResponseListener,
                observableTransformer,
                true,
                false,
                "");
    }

    /**
     * The image contents go out as file_contents_image and the video contents as file_contents,
     * the same key files_upload uses for its single contents string.
     */
    public void files_video(Context mContext,
                             String fileContentsImage,
                             String fileContentsVideo,
                             ObservableTransformer<T, T> observableTransformer,
                             ObserverResponseListener observerResponseListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents_image", fileContentsImage));
        params.add(new BasicNameValuePair("file_contents", fileContentsVideo));

        subscribe(mContext,
                Api.getApiService().files_video(Api.getUrl(Api.WsMethod.files_video, params),
                        fileContentsImage,
                        fileContentsVideo),
                observerResponseListener,
                observableTransformer,
                true,
                false,
                "正在上传...");
    }

}
