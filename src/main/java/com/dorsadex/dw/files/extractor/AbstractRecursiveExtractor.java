/*
 * Flattens nested containers into one list of leaf entries. A subclass supplies two pieces:
 * extract, which opens exactly one level, and getExtensions, which decides which entry names count
 * as containers. recursiveExtract calls extract, descends into every entry whose name ends with a
 * container extension, and returns only the non-container entries. Each returned entry is renamed
 * with the chain of enclosing container names joined by underscores, while its data, type and
 * attributes are carried over unchanged.
 */
package com.dorsadex.dw.files.extractor;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractRecursiveExtractor {

    public abstract String[] getExtensions();

    protected abstract List<DataWrapper> extract(DataWrapper dataWrapper);

    public List<DataWrapper> recursiveExtract(byte[] data, String name) {
        return recursiveExtract(new DataWrapper(data, name, null, null));
    }

    public List<DataWrapper> recursiveExtract(DataWrapper dataWrapper) {
        // The root name only starts the prefix chain when it is not blank, so a nameless root
        // gives entries with no leading prefix.
        ArrayList<String> parentsNames = new ArrayList<>();
        if (StringUtils.isNotBlank(dataWrapper.getName())) {
            parentsNames.add(dataWrapper.getName());
        }
        return recursiveExtract(dataWrapper, parentsNames);
    }

    private List<DataWrapper> recursiveExtract(DataWrapper dataWrapper, List<String> parentsNames) {
        List<DataWrapper> result = new ArrayList<>();
        List<DataWrapper> extractedDataWrappers = extract(dataWrapper);
        for (DataWrapper extractedDataWrapper : extractedDataWrappers) {
            String name = extractedDataWrapper.getName();
            // Container entries are not added to the result themselves; only their contents are.
            if (isContainer(name)) {
                // A fresh copy per branch keeps sibling containers from seeing each other's names
                // in their prefixes.
                List<String> newParentsNames = new ArrayList<>(parentsNames);
                newParentsNames.add(name);
                result.addAll(
                        recursiveExtract(
                                new DataWrapper(
                                        extractedDataWrapper.getData(),
                                        name,
                                        extractedDataWrapper.getType(),
                                        extractedDataWrapper.getAttributes()
                                ),
                                newParentsNames
                        )
                );
            } else {
                result.add(
                        new DataWrapper(
                                extractedDataWrapper.getData(),
                                getEntryFullName(parentsNames, name),
                                extractedDataWrapper.getType(),
                                extractedDataWrapper.getAttributes()
                        )
                );
            }
        }
        return result;
    }

    /**
     * For example, parents ["a.zip", "b.zip"] and entry "c.txt" give "a.zip_b.zip_c.txt". With no
     * parents the result is just "c.txt".
     */
    private String getEntryFullName(List<String> parentsNames, String entryName) {
        String parents = String.join("_", parentsNames);
        String delimiterAfterParents = parents.isEmpty() ? "" : "_";
        return parents + delimiterAfterParents + entryName;
    }

    protected boolean isContainer(String name) {
        // The match ignores case and requires a leading dot, so "Data.ZIP" matches "zip" but
        // "datazip" does not.
        return Stream.of(getExtensions())
                .anyMatch(ext -> name.toLowerCase().endsWith("." + ext.toLowerCase()));
    }

}
