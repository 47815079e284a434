/*
 * Checks that ModelVideoViewer starts its configured command with the given arguments, and that it
 * throws at once when the command cannot start.
 */
package art.client.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelVideoViewerTest {

	@Test
	void startsTheConfiguredCommandWithItsArguments( @TempDir Path folder ) throws Exception {
		Path record = folder.resolve("record");
		ModelVideoViewer viewer = new ModelVideoViewer();
		// The record file named by the variable is expected to receive the arguments the viewer
		// passes.
		viewer.command = "env VIDEOVIEWER_RECORD=" + record + " stubs/videoviewer";
		viewer.startVideoViewer("1234", ModelVideoViewer.MULTI_WINDOW);

		// The process runs on its own, so this waits up to 100 rounds of 50 ms, five seconds in
		// all, for the file to appear.
		for( int i = 0; i < 100 && !Files.exists(record); i++ )
			Thread.sleep(50);
		assertEquals("1234 2", Files.readString(record).trim());
	}

	@Test
	void aCommandThatCannotStartThrows() {
		ModelVideoViewer viewer = new ModelVideoViewer();
		viewer.command = "stubs/no-such-viewer";
		// A program that does not exist makes the start fail with IOException.
		assertThrows(IOException.class, () -> viewer.startVideoViewer("1", ModelVideoViewer.MONITOR));
	}
}
