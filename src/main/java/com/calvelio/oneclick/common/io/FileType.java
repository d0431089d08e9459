package com.calvelio.oneclick.common.io;

/**
 * Categories a file is sorted into; Other covers anything not listed.
 */
public enum FileType {
    Other, // Everything other file types
    Pdf,
    Image,
    Excel,
    Word,
    Folder,
    Audio_Video
}
