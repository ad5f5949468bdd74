/*
 * Process-wide holder for the local test folder path and for a list of observers of local test
 * changes. getInstance creates the single instance on its first call. The constructor resolves the
 * folder path once from the application instance, which must already exist. Observers are kept in
 * the order they are added. Removing one drops the first entry equal to it.
 */
package com.garbenor.activity.test;

import com.garbenor.base.KywyApplication;
import com.garbenor.utils.FileUtil;

import java.util.LinkedList;
import java.util.List;

public class LocalQuestionManager {

    private static LocalQuestionManager sInstance;

    private final List<LocalQuestion> mListQuestion;

    private final String mFolderPathQuestion;

    private final List<LocalQuestionObserver> mListLocalQuestionObserver;

    public interface LocalQuestionObserver {
        void onLocalQuestionChanged(List<LocalQuestion> mListQuestion);
    }

    public static LocalQuestionManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalQuestionManager();
        }
        return sInstance;
    }

    private LocalQuestionManager() {
        mListQuestion = new LinkedList<>();
        mListLocalQuestionObserver = new LinkedList<>();

        // Computed once, so getFolderPathQuestion keeps returning this path for the life of the
        // process.
        mFolderPathQuestion = FileUtil.getTestFolderPath(KywyApplication.getInstance());
    }

    public String getFolderPathQuestion() {
        return mFolderPathQuestion;
    }

    public void addLocalQuestionObserver(LocalQuestionObserver observer) {
        mListLocalQuestionObserver.add(observer);
    }

    public void removeLocalQuestionObserver(LocalQuestionObserver observer) {
        mListLocalQuestionObserver.remove(observer);
    }

}
