// Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib; the served versions need
// androidx): the option chain ending in forResult. The system picker honours the media type and single or
// multiple choice; maxSelectNum and compress apply when the result is read (PictureSelector.
// obtainMultipleResult). The gallery's own display, camera, crop and preview options are accepted and
// have nothing to act on.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectionModel {

    /** 最近一次 forResult 的设置，读结果时使用 */
    static int nLastMaxSelectNum = 9;
    static boolean bLastCompress = false;

    private final PictureSelector m_Selector;
    private final int nMimeType;
    private int nMaxSelectNum = 9;
    private int nSelectionMode = 2;
    private boolean bCompress = false;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        m_Selector = selector;
        nMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        nMaxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * This argument is ignored, so the system picker accepts any count from one up.
     * PictureSelector's own gallery does not let the user confirm with fewer than minSelectNum
     * items.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 单选，2 多选 */
    public PictureSelectionModel selectionMode(int selectionMode) {
        nSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        bCompress = isCompress;
        return this;
    }

    public PictureSelectionModel compressMode(int compressMode) {
        return this;
    }

    public PictureSelectionModel compressGrade(int compressGrade) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    /** 打开系统选择器，结果回到 onActivityResult(requestCode) */
    public void forResult(int requestCode) {
        nLastMaxSelectNum = nMaxSelectNum;
        bLastCompress = bCompress;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(nMimeType == PictureMimeType.TYPE_IMAGE ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, nSelectionMode == 2 && nMaxSelectNum > 1);
        m_Selector.StartForResult(intent, requestCode);
    }
}
