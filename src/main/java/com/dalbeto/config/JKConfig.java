/*
 * Key/value settings kept in a UTF-8 properties file. Every Get reloads the whole file, and every
 * Set reloads it, changes one key and rewrites it. That is why instances on the same path always
 * agree. A single static lock serialises these calls across all instances in the process.
 */
package com.dalbeto.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * 文件形式的键值配置，每次读写都直接访问文件，同一路径的多个实例看到相同的内容
 */
public class JKConfig
{
    /**
     * Static, so load-modify-store sequences from different instances cannot interleave; without
     * it, two concurrent Sets could each drop the other's key.
     */
    private static final Object m_Lock = new Object();

    private final String tPath;

    /**
     * @param tPath 配置文件的绝对路径，目录不存在时在写入时创建
     */
    public JKConfig(String tPath)
    {
        this.tPath = tPath;
    }

    /**
     * @return 键对应的值，没有时返回空字符串
     */
    public String Get(String tKey)
    {
        synchronized (m_Lock)
        {
            String tValue = Load().getProperty(tKey);
            // A missing key and a missing file both give "".
            return tValue == null ? "" : tValue;
        }
    }

    /**
     * 写入键值，值为null时删除该键
     */
    public void Set(String tKey, String tValue)
    {
        synchronized (m_Lock)
        {
            Properties pConfig = Load();
            if (tValue == null) pConfig.remove(tKey);
            else pConfig.setProperty(tKey, tValue);

            File file = new File(tPath);
            File parent = file.getParentFile();
            // Missing parent directories are created before writing.
            if (parent != null && !parent.exists()) parent.mkdirs();
            Writer writer = null;
            try
            {
                // FileOutputStream truncates the file, and store then writes every key again.
                writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                pConfig.store(writer, null);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (writer != null)
                {
                    try
                    {
                        writer.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Properties Load()
    {
        Properties pConfig = new Properties();
        File file = new File(tPath);
        // No file yet means an empty configuration.
        if (!file.exists()) return pConfig;
        Reader reader = null;
        try
        {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            pConfig.load(reader);
        }
        catch (IOException e)
        {
            // On a read error, whatever was loaded before the failure is returned.
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return pConfig;
    }
}
