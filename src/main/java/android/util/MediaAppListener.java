package android.util;

import java.util.List;

public interface MediaAppListener {
    /**
     * Called on a binder thread when the service asks for the media apps' package names.
     */
    List<String> getMediaAppPackageNameList();
}
