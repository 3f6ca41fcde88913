// Stand-in for the landscape video capture library's recording quality (a camera device;
// plain stand-in).
package b.f.a.b;

public enum c_2 {
    HIGH,
    MEDIUM,
    LOW
}
