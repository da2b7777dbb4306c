/*
 * Wraps a RequestBody so its bytes pass through a counting sink on their way to the connection,
 * while the content type and length come straight from the wrapped body. After each write the
 * running count is reported together with the total read at the start of writeTo.
 */
package com.dalbeto.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装一个RequestBody，在写出时回调已发送的字节数
 */
public class JKRequestBody extends RequestBody
{
    public interface ProgressListener
    {
        /**
         * 在发送请求的线程回调
         *
         * @param bytesWritten 已写出的字节数
         * @param contentLength 总字节数，未知时为-1
         */
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody m_Body;
    private final ProgressListener m_Listener;

    public JKRequestBody(RequestBody m_Body, ProgressListener m_Listener)
    {
        this.m_Body = m_Body;
        this.m_Listener = m_Listener;
    }

    @Override
    public MediaType contentType()
    {
        return m_Body.contentType();
    }

    @Override
    public long contentLength() throws IOException
    {
        return m_Body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // Read once per writeTo; it is -1 when the wrapped body's length is unknown.
        final long lTotal = contentLength();
        BufferedSink bsCounting = Okio.buffer(new ForwardingSink(sink)
        {
            // The counter belongs to the sink made for each writeTo, so if the body is written
            // again the count starts from zero.
            private long lWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException
            {
                // Progress is reported only after the underlying sink accepts the bytes, so a
                // write that fails reports nothing for that chunk.
                super.write(source, byteCount);
                lWritten += byteCount;
                if (m_Listener != null) m_Listener.onRequestProgress(lWritten, lTotal);
            }
        });
        m_Body.writeTo(bsCounting);
        // flush pushes out what is still buffered in bsCounting; without it the last bytes could
        // stay in this buffer and the final progress callback would not fire.
        bsCounting.flush();
    }
}
