/*
 * Turns an id into a fixed avatar bitmap. The first three bytes of the id's SHA-256 give the fill
 * colour, and the low bits of the next fifteen bytes give the cells. Only three columns are read,
 * and each set cell is painted again at its mirror column, so columns 0 and 4 match, and so do 1
 * and 3.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.security.MessageDigest;

/**
 * Draws one icon per id: a symmetric 5x5 grid whose cells and colour come from the SHA-256 of the id.
 */
public final class IconRenderer {

    public static Bitmap renderIcon(Context context, String id, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        byte[] hash;
        try {
            // A null id becomes the text "null", so it still yields an icon.
            hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(id).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int color = Color.rgb(hash[0] & 0xff, hash[1] & 0xff, hash[2] & 0xff);
        // The side is rounded down to five equal cells of at least one pixel each; for example,
        // size 48 gives cell 9 and a 45-pixel bitmap.
        int cell = Math.max(1, size / 5);
        Bitmap bitmap = Bitmap.createBitmap(cell * 5, cell * 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 3; column++) {
                if ((hash[3 + row * 3 + column] & 1) == 0) {
                    continue;
                }
                for (int y = row * cell; y < (row + 1) * cell; y++) {
                    for (int x = 0; x < cell; x++) {
                        bitmap.setPixel(column * cell + x, y, color);
                        bitmap.setPixel((4 - column) * cell + x, y, color);
                    }
                }
            }
        }
        return bitmap;
    }
}
