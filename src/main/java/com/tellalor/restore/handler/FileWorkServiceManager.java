/*
 * Fixed, ordered list of the three worker service classes. An index into it picks one worker, and
 * the list is fixed-size, so its count stays three.
 */
package com.tellalor.restore.handler;

import java.util.Arrays;
import java.util.List;

/**
 * The worker services that hold the protected files open. Each runs in a process of its own (see
 * the manifest), so each has the whole open-file limit of a process.
 */
public class FileWorkServiceManager {

    private final List<Class<? extends FileWorkService>> serviceClass = Arrays.asList(
            FileWorkService1.class, FileWorkService2.class, FileWorkService3.class);

    public int getServiceCount() {
        return serviceClass.size();
    }

    public List<Class<? extends FileWorkService>> getServiceClass() {
        return serviceClass;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to 2.
     */
    public Class<?> getServiceClassAt(int index) {
        return serviceClass.get(index);
    }
}
