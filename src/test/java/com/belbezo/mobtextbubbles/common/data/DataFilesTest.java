/*
 * Checks that DataFiles.readDirectory keeps each parsed file as a source and records blank and
 * malformed files as errors. Also checks that readResource adds nothing for a missing path, and
 * that entriesOf accepts an array, an object with "entries", or a lone object as a one-element
 * list.
 */
package com.belbezo.mobtextbubbles.common.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataFilesTest {

    @Test
    void readsGoodFilesAndRecordsEmptyAndMalformedOnes(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("good.json"), "{\"id\": 1}");
        Files.writeString(dir.resolve("empty.json"), " ");
        Files.writeString(dir.resolve("malformed.json"), "{\"id\": ");
        // The error list is kept across calls, so it is emptied first to make the count below
        // belong to this test.
        DataFiles.clearErrors();
        List<DataFiles.Source> sources = new ArrayList<>();
        DataFiles.readDirectory(dir.toFile(), sources);
        DataFiles.readResource("/no/such/data.json", sources);
        assertEquals(List.of(dir.resolve("good.json").toString()), sources.stream().map(s -> s.name).toList());
        // The two errors are the blank file and the malformed file; the missing resource adds no
        // error.
        assertEquals(2, DataFiles.getErrors().size());
    }

    @Test
    void entriesOfReadsAnArrayAnEntriesListOrOneObject() {
        assertEquals(2, DataFiles.entriesOf(JsonParser.parseString("[{}, {}]")).size());
        assertEquals(3, DataFiles.entriesOf(JsonParser.parseString("{\"entries\": [{}, {}, {}]}")).size());
        assertEquals(List.of(JsonParser.parseString("{\"id\": 1}")),
                DataFiles.entriesOf(JsonParser.parseString("{\"id\": 1}")));
    }
}
