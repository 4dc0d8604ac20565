/*
 * An OkHttp interceptor that wraps each response body in CountingBody. Its source forwards reads
 * to the real body and, after every read, calls holder.update with the running byte total, the
 * declared length and whether the end was reached. Updates happen on whichever thread reads the
 * body.
 */
package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import progress.ProgressHolder;

/** Reports each chunk of a response body as it is read. */
public final class ResponseCallback implements Interceptor
{
  public final ProgressHolder holder;
  public final int kind;

  public ResponseCallback(ProgressHolder holder, int kind)
  {
    this.holder = holder;
    this.kind = kind;
  }

  @Override
  public Response intercept(Chain chain) throws IOException
  {
    Response response = chain.proceed(chain.request());
    // Only the body is replaced; newBuilder carries over the status and headers.
    return response.newBuilder().body(new CountingBody(response.body(), holder)).build();
  }

  static final class CountingBody extends ResponseBody
  {
    final ResponseBody body;
    final BufferedSource source;

    CountingBody(final ResponseBody body, final ProgressHolder holder)
    {
      this.body = body;
      this.source = Okio.buffer(new ForwardingSource(body.source())
      {
        long read;

        @Override
        public long read(Buffer sink, long byteCount) throws IOException
        {
          // At end of stream super.read returns -1, which is not added to the total. A body read
          // as 300 then 200 bytes reports 300, then 500, then 500 with the end flag true.
          long count = super.read(sink, byteCount);
          read += count == -1 ? 0 : count;
          holder.update(read, body.contentLength(), count == -1);
          return count;
        }
      });
    }

    @Override
    public MediaType contentType()
    {
      return body.contentType();
    }

    @Override
    public long contentLength()
    {
      return body.contentLength();
    }

    @Override
    public BufferedSource source()
    {
      return source;
    }
  }
}
