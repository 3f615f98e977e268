// Stand-in for a gap of the host (Robolectric's legacy graphics): ImageDecoder reading a picture file or content URI on SDK 34+.
package com.norrilor.ccb;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * ImageView.setImageURI and MediaStore.Images.Media.insertImage decode a picture through a file
 * descriptor; Robolectric's ImageDecoder shadow lacks the form of that call which SDK 34 and later
 * make (with the file's length), so it read as no decoder. This reads the descriptor as a stream,
 * which the shadow decodes. Registered for every test in robolectric.properties.
 */
@Implements(value = ImageDecoder.class, minSdk = 34, isInAndroidSdk = false)
public class ShadowPictureFile extends ShadowImageDecoder {

    /**
     * Replaces the descriptor-and-length form of nCreate that SDK 34 and later call, by handing
     * the same descriptor to the shadow's stream form, so ImageDecoder sources built from a file
     * or content URI still get a decoder.
     */
    @Implementation(minSdk = 34)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source src) throws IOException {
        // The length argument is not passed on, and preferAnimation and src go through unchanged.
        // The stream form gets a fresh 16 * 1024 = 16384-byte array as its scratch buffer.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
