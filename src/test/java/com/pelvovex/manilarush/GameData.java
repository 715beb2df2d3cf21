package com.pelvovex.manilarush;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;

/**
 * Where launching MainActivity unzips the game data, and what Unity received, read from the log.
 * As a rule, it removes after a test or run the first folder on the way to the game data that was
 * not there before, so that nothing the launch wrote under /data stays.
 */
public class GameData extends ExternalResource
{
	public static final File FOLDER = new File("/data/data/com.pelvovex.manilarush/SDInternal");
	private File created;

	public static List<String> unityReceived()
	{
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Override
	protected void before()
	{
		created = null;
		for (File file = FOLDER; !file.exists(); file = file.getParentFile())
			created = file;
	}

	@Override
	protected void after()
	{
		if (created == null)
			return;
		try (Stream<Path> paths = Files.walk(created.toPath()))
		{
			for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
				Files.delete(path);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
