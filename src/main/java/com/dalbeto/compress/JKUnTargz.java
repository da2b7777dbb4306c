/*
 * Unpacks gzip-compressed tar archives, read from a file path or from an assets entry via
 * JKFile.ReadAssets, into a target directory. OpenFile or OpenAssetsFile first reads the whole
 * archive to count its non-directory entries and then closes the stream. Uncompress or
 * UncompressAsync then reopens it through Reset when IsClosed sees no stream, writes each file
 * entry under the target directory and closes it again. The single taisStream field is shared by
 * every method, so each full pass uses it up and the next pass must reopen it.
 */
package com.dalbeto.compress;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKCompressData;
import com.dalbeto.callback.JKBaseUncompressListener;
import com.dalbeto.debug.JKLog;
import com.dalbeto.thread.JKThread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class JKUnTargz extends JKBaseUncompress
{
    /**
     * Read buffer of 16384 bytes, allocated again for each extracted entry.
     */
    private static final int BUFFER=1024*16;

	private int nCount=0;
	/**
	 * Set by the open methods and reported as the total in each progress update.
	 */
	private int nTotal=0;
	private TarArchiveInputStream taisStream;
    /**
     * Kept so Reset can reopen the same source. A leading '/' selects the file system, and
     * anything else is read as an asset.
     */
    private String tFilePath;

    @Override
    public int OpenFile(String tFile, final String tEncoding)
    {
        tFilePath=tFile;
        this.tEncoding=tEncoding;
        try
        {
            // The tar reader sits on top of the gzip decoder, and tEncoding is used to decode
            // entry names.
            taisStream=new TarArchiveInputStream(new GzipCompressorInputStream(new FileInputStream(tFile)),tEncoding);
            int nCount=0;
            TarArchiveEntry tarArchiveEntry;
            while ((tarArchiveEntry=taisStream.getNextTarEntry())!= null)
            {
                if (tarArchiveEntry.isDirectory() == false) nCount++;
            }
            // The counting loop has read the stream to its end. Close nulls the field so that
            // extraction reopens the archive through Reset.
            Close();
            nTotal=nCount;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            JKLog.ErrorLog("打开SD卡上tar.gz文件失败.原因为:"+e.getMessage());
            // Returns -1 on failure, otherwise the number of file entries, which is 0 for an
            // archive holding only directories.
            return -1;
        }
        return nTotal;
    }

    @Override
    public int OpenAssetsFile(String tFile, final String tEncoding)
    {
        tFilePath=tFile;
        this.tEncoding=tEncoding;
        try
        {
            taisStream=new TarArchiveInputStream(new GzipCompressorInputStream(JKFile.ReadAssets(tFile)),tEncoding);
            int nCount=0;
            TarArchiveEntry tarArchiveEntry;
            while ((tarArchiveEntry=taisStream.getNextTarEntry())!= null)
            {
                if (tarArchiveEntry.isDirectory()==false) nCount++;
            }
            Close();
            nTotal=nCount;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            JKLog.ErrorLog("打开Asset上的tar.gz文件失败.原因为:"+e.getMessage());
            return -1;
        }
        return nTotal;
    }

    @Override
    public void UncompressAsync(final JKBaseUncompressListener m_Listener, final String tUnzippath, final Boolean jkvbExit)
    {
        this.m_Listener=m_Listener;
        // Status 0 is posted before the worker starts. The worker posts 1 on success or 2 on an
        // IOException.
        PostUnzipStatus(0);

        JKThread m_Task=new JKThread();
        m_Task.Start(new JKThread.JKThreadListener()
        {
            @Override
            public void OnThread()
            {
                // Reset on every run so progress numbering starts again at 1.
                nCount=0;
                try
                {
                    if (IsClosed()) Reset();
                    TarArchiveEntry tarArchiveEntry;
                    // Runs until the archive ends or jkvbExit is true, and a null jkvbExit counts
                    // as false.
                    while ((tarArchiveEntry=taisStream.getNextTarEntry())!= null&&(jkvbExit==null||jkvbExit== false))
                    {
                        if (tarArchiveEntry.isDirectory()==false)
                        {
                            byte[] data=new byte[BUFFER];
                            // The entry name is appended with no separator, so tUnzippath must end
                            // in one. For example, "/x/out/" plus "a/b.txt" gives
                            // "/x/out/a/b.txt", but "/x/out" plus "a.txt" gives "/x/outa.txt",
                            // which fails the check below.
                            String tFilePath=tUnzippath+tarArchiveEntry.getName();
                            //条目须落在解压目录内
                            if (!new File(tFilePath).getCanonicalPath().startsWith(new File(tUnzippath).getCanonicalPath()+File.separator))
                                throw new IOException("条目不在解压目录内:"+tarArchiveEntry.getName());

                            JKFile.CreateDir(tFilePath);
                            BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(new File(tFilePath)));

                            int nRead;
                            // read returns only the current entry's bytes and then -1 at its end,
                            // so this loop copies exactly one file.
                            while ((nRead=taisStream.read(data))!=-1)
                            {
                                dest.write(data, 0, nRead);
                            }
                            dest.flush();
                            dest.close();

                            //post进度
                            nCount++;
                            // Reports the 1-based index, the total from the open call, the name
                            // inside the archive and the path written.
                            JKCompressData m_UnzipData=new JKCompressData();
                            m_UnzipData.setCurrentNum(nCount);
                            m_UnzipData.setTotalNum(nTotal);
                            m_UnzipData.setCompressPath(tarArchiveEntry.getName());
                            m_UnzipData.setFilePath(tFilePath);
                            PostUnzipProgress(m_UnzipData);
                        }
                    }
                    // Closing here lets the next call reopen the stream. After an IOException this
                    // point is skipped and the stream stays open.
                    Close();
                }
                catch (IOException e)
                {
                    JKLog.ErrorLog("解压缩文件失败.原因为:"+e.getMessage());
                    PostUnzipStatus(2);
                    return;
                }
                PostUnzipStatus(1);
            }
            @Override
            public void OnMain()
            {

            }
        });
    }

    @Override
    public boolean Uncompress(final String tUnzippath, Boolean jkvbExit)
    {
        // Same loop as UncompressAsync but with no progress or status posts. It returns false on
        // the first IOException.
        nCount=0;
        try
        {
            if (IsClosed()) Reset();
            TarArchiveEntry tarArchiveEntry;
            while ((tarArchiveEntry=taisStream.getNextTarEntry())!= null&&(jkvbExit==null||jkvbExit== false))
            {
                if (tarArchiveEntry.isDirectory()==false)
                {
                    byte[] data=new byte[BUFFER];
                    String tFilePath=tUnzippath+tarArchiveEntry.getName();
                    //条目须落在解压目录内
                    if (!new File(tFilePath).getCanonicalPath().startsWith(new File(tUnzippath).getCanonicalPath()+File.separator))
                        throw new IOException("条目不在解压目录内:"+tarArchiveEntry.getName());

                    JKFile.CreateDir(tFilePath);
                    BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(new File(tFilePath)));

                    int nRead;
                    while ((nRead=taisStream.read(data))!=-1)
                    {
                        dest.write(data, 0, nRead);
                    }
                    dest.flush();
                    dest.close();

                    nCount++;
                }
            }
            Close();
        }
        catch (IOException e)
        {
            JKLog.ErrorLog("解压缩文件失败.原因为:"+e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void Reset()
    {
        try
        {
            // Errors are only logged, so after a failed reopen taisStream keeps its previous
            // value.
            if (tFilePath.charAt(0)=='/')
                taisStream=new TarArchiveInputStream(new GzipCompressorInputStream(new FileInputStream(tFilePath)),tEncoding);
            else taisStream=new TarArchiveInputStream(new GzipCompressorInputStream(JKFile.ReadAssets(tFilePath)),tEncoding);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            JKLog.ErrorLog("打开tar.gz文件失败.原因为:"+e.getMessage());
        }
    }

    @Override
    public boolean IsClosed()
    {
        // A null stream is the only closed state, set by Close.
        if (taisStream==null) return true;
        else return false;
    }

    @Override
    public void Close()
    {
        try
        {
            taisStream.close();
            // Nulling the field is what lets IsClosed trigger Reset on the next extraction.
            taisStream=null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            JKLog.ErrorLog("关闭tar.gz流失败.原因为:"+e.getMessage());
        }
    }

    /**
     * Default used until an open method replaces it with the caller's encoding.
     */
    private String tEncoding="UTF-8";
    @Override
    public byte[] UncompressOne(String tCompressFilePath)
    {
        // Always returns null here, so no single entry can be read.
        return null;
    }
};
