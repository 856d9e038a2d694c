/*
 * Lists the classes of a package from the class path for ARouter's ClassUtils: the class loader
 * gives each class-path root holding the package folder, jar roots are read through their entries
 * and directory roots through a file listing, and add() keeps only .class files lying directly in
 * that folder, as dotted class names.
 */
package com.soltania.dev.faenote.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter: on a device ARouter finds its route classes by reading the APK's dex
 * files; under Robolectric there are none, so the classes of the package are listed from the class
 * path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        // One URL comes back for each root holding the folder, so classes split between a jar and
        // a directory are all found.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                // The connection opens the whole jar, so every entry is offered to add(), which
                // drops those outside the package.
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        add(classNames, entries.nextElement().getName(), path);
                    }
                }
            } else {
                // list() answers null when the path is not a readable directory, which is treated
                // as empty.
                String[] files = new File(url.getPath()).list();
                for (String file : files == null ? new String[0] : files) {
                    add(classNames, path + "/" + file, path);
                }
            }
        }
        return classNames;
    }

    private static void add(Set<String> classNames, String entry, String path) {
        // Only direct members pass: for path a/b, a/b/C.class becomes a.b.C, while a/b/c/D.class
        // has a slash after the prefix and is left out.
        if (entry.startsWith(path + "/") && entry.endsWith(".class") && entry.indexOf('/', path.length() + 1) < 0) {
            classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
