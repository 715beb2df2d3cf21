package com.pelvovex.manilarush;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host (the README's start command, mvn test -Dtest=Start): Robolectric
 * launches MainActivity through onCreate, onStart and onResume with the Android log printed. The
 * test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Rule
	public final GameData gameData = new GameData();

	@Test
	public void launch() throws IOException
	{
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Launched " + activity.getPackageName() + "/" + activity.getLocalClassName());
		try (Stream<Path> paths = Files.walk(GameData.FOLDER.toPath()))
		{
			paths.forEach(path -> System.out.println("Game data: " + path));
		}
	}
}
