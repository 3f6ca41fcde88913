// Stand-in for the FFmpeg Android wrapper: hands the arguments to the system's ffmpeg binary
// and reports back to a c_2 handler on the main thread.
package d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class i {
    private static final String BINARY = "ffmpeg";
    private static i instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Boolean available;

    private i() {
    }

    /**
     * The context is ignored here, while the library keeps it to locate the ffmpeg binary it ships
     * in app storage.
     */
    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** True when "ffmpeg -version" runs and exits 0; checked once. */
    public synchronized boolean a() {
        if (available == null) {
            boolean ok;
            try {
                Process process = start(Arrays.asList(BINARY, "-version"));
                readAll(process.getInputStream(), null);
                ok = process.waitFor() == 0;
            } catch (IOException e) {
                ok = false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                ok = false;
            }
            available = ok;
        }
        return available;
    }

    /** Execute ffmpeg with args on a background thread. */
    public void a(String[] args, final c_2 handler) {
        // Nothing checks for a command still running, so every call starts its own thread; the
        // library's execute throws in that case instead.
        final List<String> command = new ArrayList<>();
        command.add(BINARY);
        command.addAll(Arrays.asList(args));
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        handler.j();
                    }
                });
                final StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    Process process = start(command);
                    readAll(process.getInputStream(), new LineSink() {
                        @Override
                        public void line(final String line) {
                            output.append(line).append('\n');
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.b(line);
                                }
                            });
                        }
                    });
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e.toString());
                    success = false;
                }
                final boolean ok = success;
                final String text = output.toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            handler.a(text);
                        } else {
                            handler.c(text);
                        }
                        handler.a();
                    }
                });
            }
        }, "ffmpeg").start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static Process start(List<String> command) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        process.getOutputStream().close();
        return process;
    }

    private static void readAll(InputStream in, LineSink sink) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sink != null) {
                    sink.line(line);
                }
            }
        } finally {
            reader.close();
        }
    }

    private interface LineSink {
        void line(String line);
    }
}
