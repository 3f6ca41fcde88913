/*
 * Replaces the native asset listing under Robolectric. It takes the parent shadow's entries and
 * keeps only each entry's first path segment, dropping repeats. The LinkedHashSet keeps the order
 * in which each name first appears.
 */
package com.example.maxvideofx_v100;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's part: Robolectric's AssetManager.list names each file in a nested asset folder by
 * its whole sub-path ("circle_anim/bg_(1).png"), where Android lists a folder's direct children
 * ("circle_anim"). This shadow lists the direct children, as the device does.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing passes through unchanged rather than becoming an empty array.
        if (entries == null) {
            return null;
        }
        Set<String> children = new LinkedHashSet<>();
        for (String entry : entries) {
            // For example, "fx/a.png" and "fx/b.png" both reduce to "fx" and are kept once, while
            // "top.png" stays as it is.
            children.add(entry.split("/")[0]);
        }
        return children.toArray(new String[0]);
    }
}
