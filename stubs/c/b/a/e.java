// Stand-in for the colour-picker library the app uses: told of each colour as it is touched.
package c.b.a;

public interface e {
    void a(int color);
}
