// Stand-in for the FFmpeg Android wrapper's execute-response handler: empty hooks,
// called on the main thread by d.a.a.i.
package d.a.a;

public class c_2 {
    /** Start. */
    public void j() {
    }

    /** Progress: one output line. */
    public void b(String line) {
    }

    /** Success, with the whole output. */
    public void a(String output) {
    }

    /** Failure, with the whole output. */
    public void c(String output) {
    }

    /** Finish. */
    public void a() {
    }
}
