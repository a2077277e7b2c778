/*
 * Loads the current user's points in the background for a BeanSelectDialog. onPreExecute hides the
 * points text and shows the refresh view. doInBackground asks ServerApi for the user's info with
 * the stored name and password. onPostExecute swaps the two views back and shows either the fresh
 * points or a failure string.
 */
package com.altania.jieti.dialog;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.UserInfo;

class BeanLoadTask extends AsyncTask {
    final BeanSelectDialog dialog;

    BeanLoadTask(BeanSelectDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * result[0] is a status code and result[1] is the user data. Both views are reset before the
     * branch, so the refresh view goes away on success and on failure alike.
     */
    protected void applyResult (String[] result) {
        dialog.findViewById(R.id.id_my_bean).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.id_refresh_pro).setVisibility(View.GONE);
        if (ServerApi.isSuccessCode(result[0])) {
            // On success the server data is copied into UserInfo.currentUser, so other readers of
            // that object also see the new points.
            UserInfo.copyFrom(UserInfo.currentUser, new UserInfo(result[1]));
            ((TextView) dialog.findViewById(R.id.id_my_bean)).setText(UserInfo.currentUser.getPoints() + "");
        } else {
            ((TextView) dialog.findViewById(R.id.id_my_bean)).setText(dialog.context.getResources().getString(R.string.bean_get_fail));
        }
        super.onPostExecute(result);
    }

    protected String[] fetchBeans(Integer... para){
        return ServerApi.getUserInfo(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(),UserInfo.currentUser.getName());
    }

    @Override
    protected Object doInBackground(Object[] array) {
        // This cast works only because loadBeans passes an Integer[]; fetchBeans ignores its
        // values.
        return fetchBeans((Integer[]) array);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyResult((String[]) o);
    }

    @Override
    protected void onPreExecute() {
        dialog.findViewById(R.id.id_my_bean).setVisibility(View.GONE);
        dialog.findViewById(R.id.id_refresh_pro).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

}
