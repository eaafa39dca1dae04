/*
 * Receives the outcome of a batch delete: overall success, count and removed paths.
 */
package com.mp3.mp3cutter.Utils;

import java.util.ArrayList;

public interface DeleteCallback {

    void onDeleteFinished(boolean isOk, int deleteSuccessCount, ArrayList<String> listNameFile);
}
