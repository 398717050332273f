/*
 * Starts a StandInServer, which loads the plugin named in plugin.yml and feeds it console lines,
 * then checks the text printed for each line. Every test begins with Alice holding the help, see
 * and take permissions, Bob holding none, and Bob carrying diamonds in slot 0 and dirt in slot 10.
 */
package standin;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Material;
import org.junit.*;

public class LooksieTest {
	private static final String NO_PERM = "[Bob] You do not have permission to do that!\n";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// The file is removed so that each enable has to write the config again, which the first
		// test checks.
		new File("plugins/Looksie/config.yml").delete();
		server = new StandInServer(new PrintStream(printed, true));
		run("join Alice looksie.help looksie.see looksie.take", "join Bob", "give Bob 0 DIAMOND 5", "give Bob 10 DIRT 7");
	}

	private String run(String... lines) {
		// Clearing first means the result holds only these lines' output and drops the setup's
		// output.
		printed.reset();
		for (String line : lines) {
			server.line(line);
		}
		return printed.toString();
	}

	@Test
	public void enableWritesConfigRegistersHandlersAndSchedulesMainLoop() {
		assertTrue(new File("plugins/Looksie/config.yml").exists());
		assertEquals(3, server.handlers.size());
		// Each tasks value is {next tick, period}, so this reads the period of the first scheduled
		// task, 20.
		assertEquals(20, server.tasks.values().iterator().next()[1]);
	}

	@Test
	public void helpNeedsPermission() {
		assertEquals(run("Alice /looksie"), run("Alice /looksie help"));
		assertTrue(run("Alice /looksie").matches("\\[Alice\\] <-----Looksie help----->\n(\\[Alice\\] - /looksie.*\n){4}"));
		assertEquals(NO_PERM, run("Bob /looksie help"));
	}

	@Test
	public void seeShowsTheInventoryReadOnly() {
		String out = run("give Bob 39 IRON_HELMET 1", "Alice /looksie see bob");
		for (String line : new String[] { "Alice opened [Bob]", "0 STAINED_GLASS:0 x1 Inventory slot [#1]", "1 DIRT:0 x7", "36 DIAMOND:0 x5",
				"46 PAPER:0 x1 Location [Location: X= 1, Y=64, Z=-4]", "50 IRON_HELMET:0 x1", "[Alice] You are now looking at Bob's inventory!" }) {
			assertTrue(line, ("\n" + out).contains("\n" + line));
		}
		assertEquals("Alice's click was cancelled\n", run("click Alice 36"));
		assertEquals(Material.DIAMOND, server.players.get("Bob").inventory.items[0].getType());
	}

	@Test
	public void seeAndTakeNeedAnOnlinePlayerAndPermission() {
		assertEquals(3, run("Alice /looksie see Bo", "Alice /looksie take Carl").split("That player is not online").length);
		assertEquals(NO_PERM + NO_PERM, run("Bob /looksie see Alice", "Bob /looksie take Alice"));
	}

	@Test
	public void takeEditsTheTargetsInventory() {
		assertTrue(run("Alice /looksie take bo").contains("\n47 PAPER:0 x1 View Type [Editing Mode]\n"));
		// Slot 36 holds Bob's slot 0, so the uncancelled click moves the diamonds into Alice's
		// first empty slot, while the click on slot 50 is cancelled.
		assertEquals("Alice's click was not cancelled\n", run("click Alice 36"));
		assertEquals("Alice's click was cancelled\n", run("click Alice 50"));
		assertNull(server.players.get("Bob").inventory.items[0]);
		assertEquals(Material.DIRT, server.players.get("Bob").inventory.items[10].getType());
		assertEquals(Material.DIAMOND, server.players.get("Alice").inventory.items[0].getType());
	}

	@Test
	public void otherWordsGetNotCommand() {
		String notCommand = "[Alice] That is not a command! Type /looksie help.\n";
		// A missing player name and a trailing extra word both count as unknown commands.
		assertEquals(notCommand + notCommand + notCommand, run("Alice /looksie frob", "Alice /looksie see", "Alice /looksie see Bob now"));
	}

	@Test
	public void consoleIsRefused() {
		assertEquals("[console] This command can only be used by players!\n", run("console /looksie"));
	}

	@Test
	public void lieIsLooksie() {
		assertEquals(run("Alice /looksie"), run("Alice /LIE"));
	}
}
