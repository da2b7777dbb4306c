/*
 * Holds a process-wide static flag that starts off and has no way to be turned off again; JKLog
 * reads it to decide whether to print.
 */
package com.dalbeto.debug;

/**
 * 调试开关：启动时调用Activation打开调试日志
 */
public class JKDebug
{
    private static boolean bActivation = false;

    /**
     * 打开调试日志
     */
    public static void Activation()
    {
        bActivation = true;
    }

    /**
     * @return 调试日志是否已打开
     */
    public static boolean IsActivation()
    {
        return bActivation;
    }
}
