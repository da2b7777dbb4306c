/*
 * Orders QiPei items by the upper-cased first character of pys; if either item is null they
 * compare as equal.
 */
package com.cjj.sungocar.view;

import com.cjj.sungocar.data.bean.QiPei;

import java.util.Comparator;

public class LetterComparator implements Comparator<QiPei> {

    @Override
    public int compare(QiPei qiPei, QiPei qiPei1) {
        if (qiPei != null && qiPei1 != null) {
            // Each pys must be non-null and non-empty, or this line throws.
            String lhsSrotLetters = qiPei.pys.substring(0, 1).toUpperCase();
            String rhsSrotLetters = qiPei1.pys.substring(0, 1).toUpperCase();
            if (lhsSrotLetters == null || rhsSrotLetters == null) {
                return 0;
            }
            return lhsSrotLetters.compareTo(rhsSrotLetters);
        }
        return 0;
    }
}
