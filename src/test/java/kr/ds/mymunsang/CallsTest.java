/*
 * Checks calls that other code makes directly, outside any screen. These are the Rc4Cipher byte
 * transform and its key-length checks, Helper's icon lookup and its bitmap loading and scaling,
 * and RoundedBitmapDrawable's corner rounding. It also checks a MemberHandler round trip through a
 * Parcel and BaseActivity's key hash for the signature that HostedTest's setup installs. Each test
 * builds fresh objects and shares only the server and application that HostedTest prepares before
 * it.
 */
package kr.ds.mymunsang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;

import com.tnkfactory.ad.a.RoundedBitmapDrawable;
import com.tnkfactory.framework.a.Rc4Cipher;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import kr.ds.handler.MemberHandler;

/** Job 13: the calls that the code offers callers. */
public class CallsTest extends HostedTest {

    @Test
    public void rc4MatchesThePublishedVectorAndRefusesBadKeys() {
        // key "Key", plaintext "Plaintext" -> BBF316E8D940AF0AD3
        byte[] text = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        // transform works in place on the array, so after this call text holds the ciphertext that
        // the next line compares byte by byte.
        new Rc4Cipher("Key".getBytes(StandardCharsets.US_ASCII)).init().transform(text, 0, text.length);
        assertArrayEquals(new byte[]{(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3}, text);

        // Each check below builds and inits its own cipher, so each starts from the same state as
        // the transform above, whose first output byte was 0xBB.
        Rc4Cipher cipher = (Rc4Cipher) new Rc4Cipher("Key".getBytes(StandardCharsets.US_ASCII)).init();
        // 'P' is the first plaintext letter, so encrypting it alone must give the same first byte
        // as the whole-array transform.
        assertEquals((byte) 0xBB, (byte) cipher.encryptByte('P'));
        // decryptByte turns 0xBB back into 'P'; the & 0xFF lifts the byte to the range 0..255 so
        // it compares equal to the char.
        assertEquals('P', new Rc4Cipher("Key".getBytes(StandardCharsets.US_ASCII)).init().decryptByte((byte) 0xBB) & 0xFF);

        // Zero-length and 33-byte keys are both expected to throw at init, while the 3-byte key
        // above is accepted.
        assertThrows(IllegalArgumentException.class, () -> new Rc4Cipher(new byte[0]).init());
        assertThrows(IllegalArgumentException.class, () -> new Rc4Cipher(new byte[33]).init());
    }

    @Test
    public void helperFindsIconsAndScalesBitmaps() {
        // The application's launcher mipmap is the fallback: a null name and a name that matches
        // no resource both give it back, while "button" resolves to the drawable of that name.
        int appIcon = app.getApplicationInfo().icon;
        assertEquals(R.mipmap.ic_launcher, appIcon);
        assertEquals(appIcon, Helper.tryToGetIconFormStringOrGetFromApplication(null, app));
        assertEquals(appIcon, Helper.tryToGetIconFormStringOrGetFromApplication("no_such_icon", app));
        assertEquals(R.drawable.button, Helper.tryToGetIconFormStringOrGetFromApplication("button", app));

        // the stand-in's picture is 64x64; at density 1 a limit of 16 samples every fourth pixel
        Bitmap full = Helper.tryToGetBitmapFromInternet(server.getImageUrl(), app, -1);
        // With a limit of -1 the picture keeps its full 64-pixel width. A limit of 16 gives 16x16,
        // that is 64 / 4. A missing file and a null URL both give null rather than throwing.
        assertEquals(64, full.getWidth());
        Bitmap small = Helper.tryToGetBitmapFromInternet(server.getImageUrl(), app, 16);
        assertEquals(16, small.getWidth());
        assertEquals(16, small.getHeight());
        assertNull(Helper.tryToGetBitmapFromInternet(server.getUrl() + "missing.png", app, 16));
        assertNull(Helper.tryToGetBitmapFromInternet(null, app, 16));

        // Asking for 50 on a 300x150 bitmap gives 100x50: the height becomes 50 and the width
        // follows the 2:1 ratio, 300 * 50 / 150 = 100.
        Bitmap scaled = Helper.getScaleBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888), 50, app);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
    }

    /**
     * NATIVE graphics mode makes drawing on a Canvas really write pixels, which the getPixel
     * checks below read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedBitmapDrawableRoundsTheCorners() {
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

        new RoundedBitmapDrawable(app, source).draw(new Canvas(target));

        // The centre and the middle of the top edge keep the red source, while the two opposite
        // corners are transparent, outside the rounded arc.
        assertEquals(Color.RED, target.getPixel(50, 50));
        assertEquals(Color.RED, target.getPixel(50, 0));
        assertEquals(Color.TRANSPARENT, target.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, target.getPixel(99, 99));
    }

    @Test
    public void memberHandlerCrossesAParcelInOrder() {
        MemberHandler member = new MemberHandler();
        // Each parceled field gets a distinct value, so a field read back into the wrong slot
        // shows up in the array comparison below.
        String[] values = {"7", "id", "1001", "fb", "홍길동", "010", "http://img", "1500", "2026-12-17"};
        member.setMmd_uid(values[0]);
        member.setMmd_id(values[1]);
        member.setMmd_kakao_id(values[2]);
        member.setMmd_facebook_id(values[3]);
        member.setMmd_name(values[4]);
        member.setMmd_hp(values[5]);
        member.setMmd_image(values[6]);
        member.setMmd_point(values[7]);
        member.setMmd_regdate(values[8]);
        // msg is set but expected back as null, so it is not part of what writeToParcel writes.
        member.setMsg("not parceled");

        Parcel parcel = Parcel.obtain();
        member.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise createFromParcel would start at the
        // end of the written data.
        parcel.setDataPosition(0);
        MemberHandler copy = (MemberHandler) MemberHandler.CREATOR.createFromParcel(parcel);

        // The values must return in the order they were set, so writeToParcel and CREATOR have to
        // handle the same fields in the same order; a field added to only one side shifts every
        // later value.
        assertArrayEquals(values, new String[]{copy.getMmd_uid(), copy.getMmd_id(), copy.getMmd_kakao_id(),
                copy.getMmd_facebook_id(), copy.getMmd_name(), copy.getMmd_hp(), copy.getMmd_image(),
                copy.getMmd_point(), copy.getMmd_regdate()});
        assertNull(copy.getMsg());
    }

    /**
     * The expected string depends only on the signature installed by Host.sign in HostedTest's
     * setup, so changing that signature changes the hash.
     */
    @Test
    public void keyHashIsTheBase64ShaOfTheSignature() {
        // Host.sign gives the package the signature 01 02 03 04 05
        assertEquals("EZZqucCZ+Pq++sVMCNW+K9jJA68=", BaseActivity.getKeyHash(app));
    }
}
