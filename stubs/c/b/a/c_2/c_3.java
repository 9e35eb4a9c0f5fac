// Stand-in for the colour-picker library the app uses: how the wheel's dots are drawn.
package c.b.a.c_2;

public enum c_3 {
    FLOWER, // dots grow larger towards the edge
    CIRCLE  // all dots the same size
}
