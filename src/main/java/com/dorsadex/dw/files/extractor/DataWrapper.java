/*
 * Immutable holder for one file's bytes and name, plus an optional type and attribute map.
 * RecursiveZipExtractor returns a list of these, one per extracted file.
 */
package com.dorsadex.dw.files.extractor;

import com.dorsadex.dw.files.extentions.FileType;

import java.util.Map;

/**
 * The content of one file with its name, and optionally its type and attributes.
 */
public class DataWrapper {
    /**
     * The constructor stores this array as given and the getter returns that same array.
     */
    private final byte[] data;
    private final String name;
    /**
     * May be null, since type and attributes are optional.
     */
    private final FileType type;
    private final Map<String, String> attributes;

    public DataWrapper(byte[] data, String name, FileType type, Map<String, String> attributes) {
        this.data = data;
        this.name = name;
        this.type = type;
        this.attributes = attributes;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public FileType getType() {
        return type;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
