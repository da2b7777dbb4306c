/*
 * A mutable holder for one uncompress progress step: how many files are done, how many the archive
 * holds, the entry's path inside the archive, and where it was written.
 */
package com.dalbeto.bean;

/**
 * 解压进度数据
 */
public class JKCompressData
{
    /**
     * Together with nTotalNum this gives the fraction done, e.g. 3 of 10 files is 30%.
     */
    private int nCurrentNum;        //已解压的文件数
    private int nTotalNum;          //压缩包内的文件总数
    private String tCompressPath;   //文件在压缩包内的路径
    private String tFilePath;       //解压后的文件路径

    public int getCurrentNum()
    {
        return nCurrentNum;
    }

    public void setCurrentNum(int nCurrentNum)
    {
        this.nCurrentNum = nCurrentNum;
    }

    public int getTotalNum()
    {
        return nTotalNum;
    }

    public void setTotalNum(int nTotalNum)
    {
        this.nTotalNum = nTotalNum;
    }

    public String getCompressPath()
    {
        return tCompressPath;
    }

    public void setCompressPath(String tCompressPath)
    {
        this.tCompressPath = tCompressPath;
    }

    public String getFilePath()
    {
        return tFilePath;
    }

    public void setFilePath(String tFilePath)
    {
        this.tFilePath = tFilePath;
    }
}
