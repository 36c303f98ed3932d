// Stand-in for the image picker library's callbacks (picked, canceled, error); no registry serves it.
package g.a.a;

import java.io.File;

public abstract class a_2 {
    public abstract void a(Exception e, b_2.b_3 source, int type);

    public void a(b_2.b_3 source, int type) {
    }

    public abstract void a(File imageFile, b_2.b_3 source, int type);
}
