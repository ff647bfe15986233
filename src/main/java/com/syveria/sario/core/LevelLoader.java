/*
 * Turns text level files from the app's assets into Level objects. Each line not starting with '#'
 * is one row of the tile grid, and each character picks an entity, a grid actor or a plain tile
 * for that cell, while '#' lines carry settings. loadLevel builds a full level with its header
 * flags and water regions. reloadFrom overlays a second file onto an existing level from a given
 * column onward, after pruning the entities to the right of it. loadLevelWithLabels builds a
 * reduced level whose '@' cells take text from '#@' lines. All three read tileset frames by index
 * from the list the constructor fills, and the flip field carries the alternating '<' swinger
 * direction across every call on the same loader.
 */
package com.syveria.sario.core;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.syveria.framework.AndroidGame;
import com.syveria.sario.core.level.Enemy;
import com.syveria.sario.core.level.Level;
import com.syveria.sario.entity.Bat;
import com.syveria.sario.entity.Bobber;
import com.syveria.sario.entity.Bubble;
import com.syveria.sario.entity.Crab;
import com.syveria.sario.entity.Eel;
import com.syveria.sario.entity.EnemySpawner;
import com.syveria.sario.entity.Fish;
import com.syveria.sario.entity.Hunter;
import com.syveria.sario.entity.Jelly;
import com.syveria.sario.entity.Pickup;
import com.syveria.sario.entity.Player;
import com.syveria.sario.entity.Ray;
import com.syveria.sario.entity.Shell;
import com.syveria.sario.entity.SpikeSpawner;
import com.syveria.sario.entity.Spinner;
import com.syveria.sario.entity.Swinger;
import com.syveria.sario.entity.Trampoline;
import com.syveria.sario.entity.Turtle;
import com.syveria.sario.entity.Walker;
import com.syveria.sario.entity.Walker2;
import com.syveria.sario.objects.AnimatedTile;
import com.syveria.sario.objects.BlinkingTile;
import com.syveria.sario.objects.CycleTile;
import com.syveria.sario.objects.HitboxTile;
import com.syveria.sario.objects.ItemBlock;
import com.syveria.sario.objects.QuestionBlock;
import com.syveria.sario.objects.ScriptedTile;
import com.syveria.sario.objects.TextLabel;
import com.syveria.sario.objects.WobbleTile;
import com.syveria.sario.sprite.Sprite;
import com.syveria.sario.tiles.SpriteSheet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Keeps state across calls. The frame list is built once, the label buffer and the flip toggle
 * persist between loads, and bigCreatures is static, so it is shared by every instance.
 */
public class LevelLoader
{
    /**
     * Frames cut from GameAssets.tileset by the constructor; they are used only to fill sprites.
     */
    private Bitmap[] frames;
    /**
     * Holds the same frames in the same order, so sprites.get(i) is frames[i]. Every map character
     * with a fixed image indexes into this list. The highest index used is 101, so the sheet must
     * yield at least 102 frames or those branches throw IndexOutOfBoundsException.
     */
    private ArrayList<Bitmap> sprites;
    /**
     * Texts of the '#@' lines from the latest loadLevelWithLabels call, in file order; each such
     * call clears the list first.
     */
    private ArrayList<String> labels;
    /**
     * Used only to open level files through its asset manager.
     */
    private AndroidGame context;
    /**
     * Direction toggle for '<' swingers. False gives movX -0.05, true gives 0.05, and it flips
     * after each '<'. It is never reset, so the pattern runs on from one load to the next on the
     * same loader; reloadFrom also flips it on '>'.
     */
    private boolean flip = false;
    /**
     * loadLevel sets this to false at its start and to true if the file has a '#bigCreatures'
     * line. Being static, it reflects the most recent loadLevel of any instance. reloadFrom and
     * loadLevelWithLabels leave it unchanged.
     */
    public static boolean bigCreatures;

    /**
     * Splits the tileset once, passing 6 and 17 as the sheet arguments, and copies the frames into
     * the indexable list; the label list starts empty.
     */
    public LevelLoader(AndroidGame context)
    {
        this.context = context;
        sprites = new ArrayList<Bitmap>();
        // The frames are built here once per loader and reused by every later load, so a changed
        // tileset is only picked up by a new LevelLoader.
        frames = new SpriteSheet(GameAssets.tileset, 6, 17).getTiles();
        labels = new ArrayList<String>();
        for (Bitmap frame : frames)
        {
            sprites.add(frame);
        }
    }

    /**
     * Reads the file in one pass, sorting lines into map rows and header settings, then builds the
     * Level from the rows in a second pass. Header lines may sit anywhere in the file, since they
     * are filtered out before rows are counted. Each call returns a new Level, and a character
     * with no branch, a space included, leaves its cell untouched.
     */
    public Level loadLevel(String path) throws IOException
    {
        // Map rows only; their count becomes the level height.
        ArrayList<String> lines = new ArrayList<String>();
        // Width is the longest row, so shorter rows leave their trailing cells unset. Example:
        // rows of length 40, 52 and 48 give width 52.
        int width = 0;
        // Water zones from '#waterzone' lines. They are added to the level as regions only after
        // the grid is built, but their count already decides Bat orientation during the grid pass.
        ArrayList<Rect> rects = new ArrayList<Rect>();
        Bitmap background = null;
        String name = null;
        // Defaults when the file has no matching header line: parallax on, and vertical, noWave
        // and moreTime off.
        boolean parallax = true;
        boolean verticalLevel = false;
        boolean noWave = false;
        boolean moreTime = false;
        // Reset at the start of each load, so a previous level's '#bigCreatures' does not carry
        // into this one.
        bigCreatures = false;
        // Opening an asset path that does not exist throws IOException. Closing the scanner at the
        // end also closes this stream.
        InputStream is = context.getAssets().open(path);
        Scanner scanner = new Scanner(is);
        while (scanner.hasNextLine())
        {
            String line = scanner.nextLine();
            // A line starting with '#' is always a header and never a row, even if it also holds
            // map characters.
            if (!line.startsWith("#"))
            {
                lines.add(line);
                width = Math.max(width, line.length());
            }
            else
            {
                // Each header test below is a separate if, so one line is checked against every
                // prefix.
                if (line.startsWith("#background"))
                {
                    // The text after the first '=' must be an integer, and it picks the file name.
                    // For example, '#background=3' loads backgrounds/background3.png. A line with
                    // no '=' throws ArrayIndexOutOfBoundsException, and a non-number throws
                    // NumberFormatException.
                    background = GameAssets.loadBitmap("backgrounds/background"
                        + Integer.parseInt(line.split("=")[1]) + ".png");
                }
                if (line.startsWith("#music"))
                {
                    // Takes the text between the first and second '=' and passes it to setName
                    // unchanged. It stays null when the file has no '#music' line.
                    name = line.split("=")[1];
                }
                // Any '#no' prefix other than '#noWave' turns parallax off, so '#noParallax' and a
                // bare '#no' both count. '#noWave' is excluded here and handled by its own test
                // below.
                if (line.startsWith("#no") && !line.startsWith("#noWave"))
                {
                    parallax = false;
                    System.out.println("Parallax ist AUS");
                }
                // The '#quer' prefix is what sets the vertical flag on the level.
                if (line.startsWith("#quer"))
                {
                    verticalLevel = true;
                    System.out.println("Quer ist AN");
                }
                if (line.startsWith("#noWave"))
                {
                    noWave = true;
                    System.out.println("noWave ist AN");
                }
                if (line.startsWith("#moreTime"))
                {
                    moreTime = true;
                    System.out.println("moreTime ist AN");
                }
                if (line.startsWith("#bigCreatures"))
                {
                    bigCreatures = true;
                    System.out.println("bigCreatures ist AN");
                }
                // Expects four comma-separated integers after an 11-character prefix, that is
                // '#waterzone' plus one separator character. They are read as left, top, width and
                // height, in that order.
                if (line.startsWith("#waterzone"))
                {
                    line = line.substring(11);
                    String[] words = line.split(",");
                    // Fewer than four fields throws ArrayIndexOutOfBoundsException, and fields
                    // after the fourth are ignored.
                    int[] speeds = new int[4];
                    for (int i = 0; i <= 3; i++)
                    {
                        speeds[i] = Integer.parseInt(words[i]);
                    }
                    // Turns width and height into right and bottom edges. Example:
                    // '#waterzone=10,20,30,40' gives a Rect with left 10, top 20, right 40 and
                    // bottom 60.
                    Rect rect = new Rect(speeds[0], speeds[1], speeds[0]
                        + speeds[2], speeds[1] + speeds[3]);
                    rects.add(rect);
                }
            }
        }
        // Height counts map rows only, so header lines placed between rows do not shift row
        // indices.
        int height = lines.size();
        // All header values are applied before any cell is parsed; only the regions wait until
        // after the grid loop.
        Level level = new Level(width, height);
        level.setBackgroundImage(background);
        level.setName(name);
        level.setParallax(parallax);
        level.setVertical(verticalLevel);
        level.setNoWave(noWave);
        level.setMoreTime(moreTime);
        level.setBigCreatures(bigCreatures);
        // Row y is the y-th non-header line and x its character index, both in tile units.
        // LevelRenderer.tileToPixel turns them into the pixel positions passed to constructors.
        for (int y = 0; y < height; y++)
        {
            String line = lines.get(y);
            for (int x = 0; x < line.length(); x++)
            {
                char ch = line.charAt(x);
                // The cell's pixel position, recomputed for every character, so reassigning pixelX
                // inside the 'T' and '}' branches does not carry into later cells.
                int pixelX = LevelRenderer.tileToPixel(x);
                int pixelY = LevelRenderer.tileToPixel(y);
                // 'A' is tested in its own if, outside the chain below. It stores the start cell
                // shifted by one on both axes: an 'A' at column 4, row 7 becomes start tile (5,
                // 8). A later 'A' overwrites an earlier one.
                if (ch == 'A')
                {
                    level.setStartTile(x + 1, y + 1);
                }
                // Each branch of this chain either adds a moving entity to the enemy list at the
                // cell's pixel position or puts an actor into the grid cell; a character matches
                // at most one branch.
                if (ch == 'G')
                {
                    Jelly jelly = new Jelly(pixelX, pixelY);
                    level.getEnemies().add(jelly);
                }
                else if (ch == 'K')
                {
                    // 'K' and 'L' build the same Ray type and differ only in the boolean passed:
                    // false for 'K', true for 'L'.
                    Ray ray = new Ray(pixelX, pixelY, false);
                    level.getEnemies().add(ray);
                }
                else if (ch == 'L')
                {
                    Ray ray2 = new Ray(pixelX, pixelY, true);
                    level.getEnemies().add(ray2);
                }
                else if (ch == 'I')
                {
                    Bubble bubble = new Bubble(pixelX, pixelY);
                    level.getEnemies().add(bubble);
                }
                else if (ch == 'H')
                {
                    Spinner spinner = new Spinner(pixelX, pixelY);
                    level.getEnemies().add(spinner);
                }
                else if (ch == 'F')
                {
                    Eel eel = new Eel(pixelX, pixelY);
                    level.getEnemies().add(eel);
                }
                else if (ch == 'O')
                {
                    Crab crab = new Crab(pixelX, pixelY);
                    level.getEnemies().add(crab);
                }
                else if (ch == 'N')
                {
                    Turtle turtle = new Turtle(pixelX, pixelY);
                    level.getEnemies().add(turtle);
                }
                else if (ch == 'V')
                {
                    // Fixed-image cells like this one become Enemy instances stored in the grid
                    // with setTileActor, not in the enemy list. The argument to sprites.get picks
                    // the tileset frame.
                    Bitmap image = sprites.get(56);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'J')
                {
                    Bobber bobber = new Bobber(pixelX, pixelY);
                    level.getEnemies().add(bobber);
                }
                else if (ch == '&')
                {
                    // Hunters from this method are the only ones a level gets, because reloadFrom
                    // skips '&' cells and only keeps the Hunters it already has.
                    Hunter hunter = new Hunter(pixelX, pixelY);
                    level.getEnemies().add(hunter);
                }
                else if (ch == '?')
                {
                    Walker2 walker2 = new Walker2(pixelX, pixelY);
                    level.getEnemies().add(walker2);
                }
                else if (ch == '(')
                {
                    // A Bat is vertical when the file defines at most one water zone. All
                    // '#waterzone' lines are read before this loop, so where they appear in the
                    // file does not matter.
                    boolean vertical = false;
                    if (rects.size() <= 1)
                    {
                        vertical = true;
                    }
                    Bat bat = new Bat(pixelX, pixelY, vertical);
                    level.getEnemies().add(bat);
                }
                else if (ch == ')')
                {
                    Walker walker = new Walker(pixelX, pixelY);
                    level.getEnemies().add(walker);
                }
                else if (ch == ',')
                {
                    // Each Fish is vertical with a chance of about 30 percent, since the draw must
                    // exceed 0.7. Loading the same file twice can give different orientations.
                    double random = Math.random();
                    boolean vertical = false;
                    if (random > 0.7f)
                    {
                        vertical = true;
                    }
                    Fish fish = new Fish(pixelX, pixelY, vertical);
                    level.getEnemies().add(fish);
                }
                else if (ch == '.')
                {
                    // Spawners go into the same enemy list as ordinary enemies, which is what lets
                    // reloadFrom find and keep them by type.
                    EnemySpawner spawner = new EnemySpawner(pixelX, pixelY);
                    level.getEnemies().add(spawner);
                }
                else if (ch == '\"')
                {
                    SpikeSpawner spawner = new SpikeSpawner(pixelX, pixelY);
                    level.getEnemies().add(spawner);
                }
                else if (ch == 'l')
                {
                    // Pickups are also kept in the enemy list, so reloadFrom removes those right
                    // of its column like any other entity.
                    Pickup pickup = new Pickup(pixelX, pixelY);
                    level.getEnemies().add(pickup);
                }
                else if (ch == '*')
                {
                    Bitmap image = sprites.get(78);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '!')
                {
                    Bitmap image = sprites.get(84);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '§')
                {
                    WobbleTile tile = new WobbleTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    // Interactive tiles are stored twice: once as the grid cell's actor and once
                    // in the animated tiles list.
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == 'B')
                {
                    // (int)(Math.random() * 1.1) is 1 only when the draw is at least 1/1.1, about
                    // 0.909. So roughly 9 percent of these blocks get 10 as their fourth argument,
                    // and the rest get 0.
                    Bitmap image = sprites.get(77);
                    int random = (int) (Math.random() * 1.1);
                    QuestionBlock block = new QuestionBlock(pixelX, pixelY, image, random * 10, false);
                    level.setTileActor(x, y, block);
                    level.getAnimatedTiles().add(block);
                }
                else if (ch == 'R')
                {
                    // ScriptedTile and CycleTile follow the same pattern as the other interactive
                    // tiles: a grid actor that is also in the animated tiles list.
                    ScriptedTile tile = new ScriptedTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == '[')
                {
                    CycleTile tile = new CycleTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == ']')
                {
                    // Each character in this group maps to one fixed tileset frame. The same
                    // character-to-index pairs are repeated in reloadFrom and, for most of them,
                    // in loadLevelWithLabels, so a changed frame index has to be changed in each
                    // place.
                    Bitmap image = sprites.get(25);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '_')
                {
                    Bitmap image = sprites.get(28);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ';')
                {
                    Bitmap image = sprites.get(26);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ':')
                {
                    Bitmap image = sprites.get(27);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '5')
                {
                    Bitmap image = sprites.get(3);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '3')
                {
                    Bitmap image = sprites.get(4);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '6')
                {
                    Bitmap image = sprites.get(5);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '4')
                {
                    Bitmap image = sprites.get(10);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '2')
                {
                    Bitmap image = sprites.get(86);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '{')
                {
                    Bitmap image = sprites.get(81);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'Q')
                {
                    // 'Q' and 'W' build the same ItemBlock type with its two flags swapped: 'Q'
                    // passes true, false and 'W' passes false, true.
                    ItemBlock block = new ItemBlock(pixelX, pixelY, true, false);
                    level.setTileActor(x, y, block);
                    level.getAnimatedTiles().add(block);
                }
                else if (ch == 'W')
                {
                    ItemBlock block = new ItemBlock(pixelX, pixelY, false, true);
                    level.setTileActor(x, y, block);
                    level.getAnimatedTiles().add(block);
                }
                else if (ch == 'S')
                {
                    // A Player built from the map goes into the enemy list like any other entity,
                    // with both flags true.
                    Player player = new Player(pixelX, pixelY, true, true);
                    level.getEnemies().add(player);
                }
                else if (ch == 'C')
                {
                    Shell shell = new Shell(pixelX, pixelY);
                    level.getEnemies().add(shell);
                }
                else if (ch == 'P')
                {
                    // 'P' uses the short Swinger constructor. '<' and '>' instead pass an explicit
                    // movement of 0.05 on one axis and false for the last flag.
                    Swinger swinger = new Swinger(pixelX, pixelY);
                    level.getEnemies().add(swinger);
                }
                else if (ch == '<')
                {
                    // Example with flip starting false: the first '<' gets movX -0.05, the second
                    // 0.05, the third -0.05 again, counting in row-major order across the whole
                    // file.
                    float movY = 0f;
                    float movX = -0.05f;
                    if (flip)
                    {
                        movX = 0.05f;
                    }
                    Swinger swinger = new Swinger(pixelX, pixelY, movX, movY, false);
                    level.getEnemies().add(swinger);
                    flip = !flip;
                }
                else if (ch == '>')
                {
                    // '>' moves on the y axis only and, in this method, leaves flip unchanged.
                    float movY = 0.05f;
                    float movX = 0f;
                    Swinger swinger = new Swinger(pixelX, pixelY, movX, movY, false);
                    level.getEnemies().add(swinger);
                }
                else if (ch == '^')
                {
                    Trampoline trampoline = new Trampoline(pixelX, pixelY);
                    level.getEnemies().add(trampoline);
                }
                else if (ch == 'T')
                {
                    // Builds a run of three blinking tiles at columns x, x+1 and x+2, with phases
                    // 0, 1 and 2. The loop still visits x+1 and x+2 afterwards, so those cells
                    // need characters with no branch here, or their actor is replaced.
                    BlinkingTile tile0 = new BlinkingTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile0);
                    level.getAnimatedTiles().add(tile0);

                    // Only pixelX moves for each neighbour; pixelY stays on the current row.
                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    BlinkingTile tile1 = new BlinkingTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    BlinkingTile tile2 = new BlinkingTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile2);
                    level.getAnimatedTiles().add(tile2);
                }
                else if (ch == '}')
                {
                    // Same three-cell layout as 'T', built from AnimatedTile with indices 0, 1 and
                    // 2; the same rule holds for the two following characters.
                    AnimatedTile tile1 = new AnimatedTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    AnimatedTile tile2 = new AnimatedTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile2);
                    level.getAnimatedTiles().add(tile2);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    AnimatedTile tile3 = new AnimatedTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile3);
                    level.getAnimatedTiles().add(tile3);
                }
                else if (ch == 'M')
                {
                    // The cell gets an inactive placeholder actor, and its tile coordinates, not
                    // pixels, are recorded as a spawn point for the level.
                    Bitmap image = sprites.get(82);
                    Enemy enemy = new Enemy(pixelX, pixelY, image);
                    enemy.setActive(false);
                    level.setTileActor(x, y, enemy);
                    level.addSpawnPoint(new Point(x, y));
                }
                else if (ch == '9')
                {
                    // The sloped image is the shared GameAssets.slopedTile. The tile is both the
                    // cell's actor and an entry in the platforms list, and true is passed as its
                    // last flag.
                    Bitmap image = GameAssets.slopedTile;
                    HitboxTile tile = new HitboxTile(pixelX, pixelY, image, true);
                    level.setTileActor(x, y, tile);
                    level.getPlatforms().add(tile);
                }
                else if (ch == 't')
                {
                    Bitmap image = sprites.get(96);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'u')
                {
                    Bitmap image = sprites.get(97);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'v')
                {
                    Bitmap image = sprites.get(98);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'w')
                {
                    Bitmap image = sprites.get(99);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'x')
                {
                    Bitmap image = sprites.get(100);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'y')
                {
                    Bitmap image = sprites.get(101);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'z')
                {
                    Bitmap image = sprites.get(75);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'i')
                {
                    Bitmap image = sprites.get(42);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'j')
                {
                    Bitmap image = sprites.get(43);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'k')
                {
                    Bitmap image = sprites.get(44);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'g')
                {
                    Bitmap image = sprites.get(9);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'h')
                {
                    Bitmap image = sprites.get(11);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '%')
                {
                    Bitmap image = sprites.get(36);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '|')
                {
                    Bitmap image = sprites.get(37);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '$')
                {
                    Bitmap image = sprites.get(38);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '-')
                {
                    Bitmap image = sprites.get(40);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '+')
                {
                    Bitmap image = sprites.get(46);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '~')
                {
                    Bitmap image = sprites.get(89);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
            }
        }
        
        // Regions reach the level in file order, only after the grid pass.
        for ( Rect rect2 : rects )
        {
            level.addRegion(rect2);
        }
        // Published only after every entity is built, so the constructors above run while
        // Sprite.level still holds whatever it held before this call.
        Sprite.level = level;
        // Closing the scanner also closes the asset stream it wraps.
        scanner.close();
        return level;
    }

    // level2 ab xPos konkatenieren
    public void reloadFrom(Level level, String s, int xPos) throws IOException
    {
        // Reuses the same Level object and replaces everything from column xPos rightward with the
        // matching part of another file. Width, height, background, music, flags and regions stay
        // as they were, because every '#' line of the new file is skipped.
        ArrayList<String> lines = new ArrayList<String>();
        // Longest row of the new file; used only to check xPos.
        int width = 0;
        
        InputStream is = context.getAssets().open(s);
        Scanner scanner = new Scanner(is);
        while (scanner.hasNextLine())
        {
            String line = scanner.nextLine();
            if (!line.startsWith("#"))
            {
                lines.add(line);
                width = Math.max(width, line.length());
            }
        }

        // Falls Level 2 zu kurz ist
        if (width <= xPos || xPos < 0)
        {
            // Returns before anything in the level is touched, so a negative xPos, or one at or
            // past the new file's widest row, leaves the level exactly as it was. Example: a file
            // whose longest row has 120 characters accepts xPos 0 to 119.
            scanner.close();
            return;
        }

        // Counts the new file's rows, but only rows both files have are read below; the level
        // keeps its own height.
        int height = lines.size();
        // Kleinere Ausdehnung beider Level
        int minX = Math.min(level.getWidth(), width);
        // Example: a level of 15 rows and a new file of 12 rows update rows 0 to 11 and leave rows
        // 12 to 14 as they were.
        int minY = Math.min(level.getHeight(), height);
        // Spawned sprites and swingers are cleared across the whole level, not just right of xPos,
        // and no branch below adds any back.
        level.getSpawned().clear();
        level.getSwingers().clear();
        // Walks the enemy list by index so entities can be removed in place. Only entities whose
        // pixel x is strictly greater than the left edge of column xPos are affected, so one
        // standing exactly on that edge stays.
        for(int e = 0; e < level.getEnemies().size(); e++)
        {
            if(level.getEnemies().get(e).getX() > LevelRenderer.tileToPixel(xPos))
            {
                // Shells, spike spawners, hunters and enemy spawners right of the column are kept
                // and turned to face left; every other entity there is removed.
                if (((level.getEnemies().get(e)) instanceof Shell) ||
                    ((level.getEnemies().get(e)) instanceof SpikeSpawner) || 
                    ((level.getEnemies().get(e)) instanceof Hunter) ||  
                    ((level.getEnemies().get(e)) instanceof EnemySpawner))
                {
                    level.getEnemies().get(e).setFacingLeft(true);
                }
                else
                {
                    level.getEnemies().remove(e);
                    // Stepping back keeps the index on the element that moved into the removed
                    // slot; without it the next entity would be skipped. Example: removing index 3
                    // shifts index 4 down to 3, and after e returns to 3 the next pass reads it.
                    e--;
                }
            }
        }

        // From xPos onward, a new cell overrides the level only where its character has a branch
        // below. Any other character, a space included, leaves the existing actor in that cell.
        // Characters with no branch here, such as '.', '"', 'C', 'Q', '*', '!', '§' and 'A', are
        // ignored, and the start tile never changes.
        for (int y = 0; y < minY; y++)
        {
            String line = lines.get(y);
            // Ab dem gleichen x-Wert wie Level1 anfangen einzulesen
            for (int x = xPos; x < line.length(); x++)
            {
                char ch = line.charAt(x);
                int pixelX = LevelRenderer.tileToPixel(x);
                int pixelY = LevelRenderer.tileToPixel(y);

                if (ch == 'G')
                {
                    Jelly jelly = new Jelly(pixelX, pixelY);
                    level.getEnemies().add(jelly);
                }
                else if (ch == 'K')
                {
                    Ray ray = new Ray(pixelX, pixelY, false);
                    level.getEnemies().add(ray);
                }
                else if (ch == 'L')
                {
                    Ray ray2 = new Ray(pixelX, pixelY, true);
                    level.getEnemies().add(ray2);
                }
                else if (ch == 'I')
                {
                    Bubble bubble = new Bubble(pixelX, pixelY);
                    level.getEnemies().add(bubble);
                }
                else if (ch == 'H')
                {
                    Spinner spinner = new Spinner(pixelX, pixelY);
                    level.getEnemies().add(spinner);
                }
                else if (ch == 'F')
                {
                    Eel eel = new Eel(pixelX, pixelY);
                    level.getEnemies().add(eel);
                }
                else if (ch == 'O')
                {
                    Crab crab = new Crab(pixelX, pixelY);
                    level.getEnemies().add(crab);
                }
                else if (ch == 'N')
                {
                    Turtle turtle = new Turtle(pixelX, pixelY);
                    level.getEnemies().add(turtle);
                }
                else if (ch == 'V')
                {
                    Bitmap image = sprites.get(56);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'J')
                {
                    Bobber bobber = new Bobber(pixelX, pixelY);
                    level.getEnemies().add(bobber);
                }
                else if (ch == '?')
                {
                    Walker2 walker2 = new Walker2(pixelX, pixelY);
                    level.getEnemies().add(walker2);
                }
                else if (ch == '&')
                {
                    // '&' wird beim Nachladen übersprungen
                }
                else if (ch == '(')
                {
                    boolean vertical = false;
                    // Reads the level's stored regions rather than a fresh water zone list,
                    // because the new file's '#waterzone' lines are skipped. The rule is
                    // unchanged: vertical when there is at most one region.
                    if (level.getRegions().size() <= 1)
                    {
                        vertical = true;
                    }
                    Bat bat = new Bat(pixelX, pixelY, vertical);
                    level.getEnemies().add(bat);
                }
                else if (ch == ')')
                {
                    Walker walker = new Walker(pixelX, pixelY);
                    level.getEnemies().add(walker);
                }
                else if (ch == ',')
                {
                    double random = Math.random();
                    boolean vertical = false;
                    if (random > 0.7f)
                    {
                        vertical = true;
                    }
                    Fish fish = new Fish(pixelX, pixelY, vertical);
                    level.getEnemies().add(fish);
                }
                else if (ch == 'l')
                {
                    Pickup pickup = new Pickup(pixelX, pixelY);
                    level.getEnemies().add(pickup);
                }
                else if (ch == 'B')
                {
                    Bitmap image = sprites.get(77);
                    // Same draw as in loadLevel: about one block in eleven gets 10, the rest 0.
                    int random = (int) (Math.random() * 1.1);
                    QuestionBlock block = new QuestionBlock(pixelX, pixelY, image, random * 10, false);
                    level.setTileActor(x, y, block);
                    level.getAnimatedTiles().add(block);
                }
                else if (ch == 'R')
                {
                    ScriptedTile tile = new ScriptedTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == '[')
                {
                    CycleTile tile = new CycleTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == ']')
                {
                    Bitmap image = sprites.get(25);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '_')
                {
                    Bitmap image = sprites.get(28);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ';')
                {
                    Bitmap image = sprites.get(26);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ':')
                {
                    Bitmap image = sprites.get(27);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '5')
                {
                    Bitmap image = sprites.get(3);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '3')
                {
                    Bitmap image = sprites.get(4);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '6')
                {
                    Bitmap image = sprites.get(5);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '4')
                {
                    Bitmap image = sprites.get(10);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '2')
                {
                    Bitmap image = sprites.get(86);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '{')
                {
                    Bitmap image = sprites.get(81);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'W')
                {
                    ItemBlock block = new ItemBlock(pixelX, pixelY, false, true);
                    level.setTileActor(x, y, block);
                    level.getAnimatedTiles().add(block);
                }
                else if (ch == 'S')
                {
                    Player player = new Player(pixelX, pixelY, true, true);
                    level.getEnemies().add(player);
                }
                else if (ch == 'P')
                {
                    Swinger swinger = new Swinger(pixelX, pixelY);
                    level.getEnemies().add(swinger);
                }
                else if (ch == '<')
                {
                    // Shares flip with loadLevel, so the alternation picks up from wherever the
                    // last '<' of either method left it.
                    float movY = 0f;
                    float movX = -0.05f;
                    if (flip)
                    {
                        movX = 0.05f;
                    }
                    Swinger swinger = new Swinger(pixelX, pixelY, movX, movY, false);
                    level.getEnemies().add(swinger);
                    flip = !flip;
                }
                else if (ch == '>')
                {
                    float movY = 0.05f;
                    float movX = 0f;
                    Swinger swinger = new Swinger(pixelX, pixelY, movX, movY, false);
                    level.getEnemies().add(swinger);
                    // Here a '>' also toggles flip, which changes the direction given to the next
                    // '<'.
                    flip = !flip;
                }
                else if (ch == '^')
                {
                    Trampoline trampoline = new Trampoline(pixelX, pixelY);
                    level.getEnemies().add(trampoline);
                }
                else if (ch == 'T')
                {
                    // Same three-cell run as in loadLevel; the tiles at x+1 and x+2 replace
                    // whatever actors those cells held in the original level.
                    BlinkingTile tile0 = new BlinkingTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile0);
                    level.getAnimatedTiles().add(tile0);

                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    BlinkingTile tile1 = new BlinkingTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    BlinkingTile tile2 = new BlinkingTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile2);
                    level.getAnimatedTiles().add(tile2);
                }
                else if (ch == '}')
                {
                    AnimatedTile tile1 = new AnimatedTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    AnimatedTile tile2 = new AnimatedTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile2);
                    level.getAnimatedTiles().add(tile2);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    AnimatedTile tile3 = new AnimatedTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile3);
                    level.getAnimatedTiles().add(tile3);
                }
                else if (ch == 'M')
                {
                    // addSpawnPoint is called for each 'M' from xPos onward, and nothing in this
                    // method removes the spawn points the level already had.
                    Bitmap image = sprites.get(82);
                    Enemy enemy = new Enemy(pixelX, pixelY, image);
                    enemy.setActive(false);
                    level.setTileActor(x, y, enemy);
                    level.addSpawnPoint(new Point(x, y));
                }
                else if (ch == '9')
                {
                    Bitmap image = GameAssets.slopedTile;
                    HitboxTile tile = new HitboxTile(pixelX, pixelY, image, true);
                    level.setTileActor(x, y, tile);
                    level.getPlatforms().add(tile);
                }
                else if (ch == 't')
                {
                    Bitmap image = sprites.get(96);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'u')
                {
                    Bitmap image = sprites.get(97);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'v')
                {
                    Bitmap image = sprites.get(98);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'w')
                {
                    Bitmap image = sprites.get(99);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'x')
                {
                    Bitmap image = sprites.get(100);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'y')
                {
                    Bitmap image = sprites.get(101);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'z')
                {
                    Bitmap image = sprites.get(75);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'i')
                {
                    Bitmap image = sprites.get(42);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'j')
                {
                    Bitmap image = sprites.get(43);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'k')
                {
                    Bitmap image = sprites.get(44);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'g')
                {
                    Bitmap image = sprites.get(9);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'h')
                {
                    Bitmap image = sprites.get(11);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '%')
                {
                    Bitmap image = sprites.get(36);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '|')
                {
                    Bitmap image = sprites.get(37);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '$')
                {
                    Bitmap image = sprites.get(38);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '-')
                {
                    Bitmap image = sprites.get(40);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '+')
                {
                    Bitmap image = sprites.get(46);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '~')
                {
                    Bitmap image = sprites.get(89);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
            }
        }
        // Sets Sprite.level to this same Level object again, after all new entities exist.
        scanner.close();
        Sprite.level = level;
    }

    // Labels setzen
    public Level loadLevelWithLabels(String s) throws IOException
    {
        // Builds a new Level from a file using only decoration characters and text labels. It
        // reads no header besides '#@', adds no enemies, regions or spawn points, and leaves
        // Sprite.level unchanged, so the returned level is used only through the reference the
        // caller gets.
        ArrayList<String> lines = new ArrayList<String>();
        int width = 0;

        // Labels from an earlier call are dropped so the index restarts at this file's first '#@'
        // line.
        labels.clear();
        
        InputStream is = context.getAssets().open(s);
        Scanner scanner = new Scanner(is);
        while (scanner.hasNextLine())
        {
            String line = scanner.nextLine();
            if (!line.startsWith("#"))
            {
                lines.add(line);
                width = Math.max(width, line.length());
            }
            else
            {
                // Every other '#' line is ignored here, so background, music and flag headers in
                // the same file have no effect.
                if (line.startsWith("#@"))
                {
                    // Drops the two-character prefix and the whitespace around the text: for
                    // example, '#@  Press start ' yields 'Press start'.
                    String label = line.substring(2).trim();
                    labels.add(label);
                }
            }
        }
        // Closed right after reading, before the grid pass, since nothing later reads the stream.
        scanner.close();

        int height = lines.size();
        Level level = new Level(width, height);

        // Counts the '@' cells already given a text, so labels are matched to cells in row-major
        // order.
        int labelIndex = 0;

        for (int y = 0; y < height; y++)
        {
            String line = lines.get(y);
            for (int x = 0; x < line.length(); x++)
            {
                char ch = line.charAt(x);
                int pixelX = LevelRenderer.tileToPixel(x);
                int pixelY = LevelRenderer.tileToPixel(y);

                // These characters set plain tile bitmaps with setTile rather than actors. 'z' is
                // handled the same way here, although loadLevel makes it an actor.
                if (ch == 'n')
                {
                    level.setTile(x, y, sprites.get(92));
                }
                else if (ch == 'm')
                {
                    level.setTile(x, y, sprites.get(93));
                }
                else if (ch == 'a')
                {
                    level.setTile(x, y, sprites.get(90));
                }
                else if (ch == 'b')
                {
                    level.setTile(x, y, sprites.get(91));
                }
                else if (ch == 'q')
                {
                    level.setTile(x, y, sprites.get(48));
                }
                else if (ch == 'r')
                {
                    level.setTile(x, y, sprites.get(49));
                }
                else if (ch == 'z')
                {
                    Bitmap image = sprites.get(75);
                    level.setTile(x, y, image);
                }
                else if (ch == 'T')
                {
                    BlinkingTile tile0 = new BlinkingTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile0);
                    level.getAnimatedTiles().add(tile0);

                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    BlinkingTile tile1 = new BlinkingTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    BlinkingTile tile2 = new BlinkingTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile2);
                    level.getAnimatedTiles().add(tile2);
                }
                else if (ch == '}')
                {
                    AnimatedTile tile1 = new AnimatedTile(pixelX, pixelY, 0);
                    level.setTileActor(x, y, tile1);
                    level.getAnimatedTiles().add(tile1);

                    pixelX = LevelRenderer.tileToPixel(x + 1);
                    AnimatedTile tile2 = new AnimatedTile(pixelX, pixelY, 1);
                    level.setTileActor(x + 1, y, tile2);
                    level.getAnimatedTiles().add(tile2);

                    pixelX = LevelRenderer.tileToPixel(x + 2);
                    AnimatedTile tile3 = new AnimatedTile(pixelX, pixelY, 2);
                    level.setTileActor(x + 2, y, tile3);
                    level.getAnimatedTiles().add(tile3);
                }
                else if (ch == 'V')
                {
                    Bitmap image = sprites.get(56);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '5')
                {
                    Bitmap image = sprites.get(3);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '3')
                {
                    Bitmap image = sprites.get(4);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '6')
                {
                    Bitmap image = sprites.get(5);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '4')
                {
                    Bitmap image = sprites.get(10);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '2')
                {
                    Bitmap image = sprites.get(86);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '{')
                {
                    Bitmap image = sprites.get(81);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '9')
                {
                    // Here '9' is a flower rather than the sloped platform it is in loadLevel.
                    // GameAssets.randomFlowerBitmap supplies the image for each cell, and the
                    // actor is not added to platforms.
                    Bitmap image = GameAssets.randomFlowerBitmap();
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '8')
                {
                    // '8' and '7' are handled only in this method, and both use shared images from
                    // GameAssets.
                    Bitmap image = GameAssets.zaun;
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '7')
                {
                    Bitmap image = GameAssets.waterRock;
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 't')
                {
                    Bitmap image = sprites.get(96);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'u')
                {
                    Bitmap image = sprites.get(97);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'v')
                {
                    Bitmap image = sprites.get(98);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'w')
                {
                    Bitmap image = sprites.get(99);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'x')
                {
                    Bitmap image = sprites.get(100);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'y')
                {
                    Bitmap image = sprites.get(101);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'z')
                {
                    Bitmap image = sprites.get(75);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'n')
                {
                    level.setTile(x, y, sprites.get(92));
                }
                else if (ch == 'm')
                {
                    level.setTile(x, y, sprites.get(93));
                }
                else if (ch == 'a')
                {
                    level.setTile(x, y, sprites.get(90));
                }
                else if (ch == 'b')
                {
                    level.setTile(x, y, sprites.get(91));
                }
                else if (ch == 'q')
                {
                    level.setTile(x, y, sprites.get(48));
                }
                else if (ch == 'r')
                {
                    level.setTile(x, y, sprites.get(49));
                }
                else if (ch == 'g')
                {
                    Bitmap image = sprites.get(9);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == 'h')
                {
                    Bitmap image = sprites.get(11);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '*')
                {
                    Bitmap image = sprites.get(78);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '!')
                {
                    Bitmap image = sprites.get(84);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '%')
                {
                    Bitmap image = sprites.get(36);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '|')
                {
                    Bitmap image = sprites.get(37);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '$')
                {
                    Bitmap image = sprites.get(38);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '-')
                {
                    Bitmap image = sprites.get(40);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '+')
                {
                    Bitmap image = sprites.get(46);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '~')
                {
                    Bitmap image = sprites.get(89);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '@')
                {
                    // Each '@' starts with the text 'Sario' and takes the next '#@' text if any is
                    // left. Example: three '@' cells and two '#@' lines give the first two cells
                    // those texts in order and leave the third as 'Sario'; '#@' lines beyond the
                    // number of '@' cells are unused.
                    TextLabel label = new TextLabel(pixelX, pixelY, "Sario");
                    level.setTileActor(x, y, label);
                    if (labelIndex < labels.size())
                    {
                        String text = labels.get(labelIndex);
                        label.setText(text);
                        labelIndex++;
                    }
                }
                else if (ch == '[')
                {
                    CycleTile tile = new CycleTile(pixelX, pixelY);
                    level.setTileActor(x, y, tile);
                    level.getAnimatedTiles().add(tile);
                }
                else if (ch == ']')
                {
                    Bitmap image = sprites.get(25);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == '_')
                {
                    Bitmap image = sprites.get(28);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ';')
                {
                    Bitmap image = sprites.get(26);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
                else if (ch == ':')
                {
                    Bitmap image = sprites.get(27);
                    Enemy e = new Enemy(pixelX, pixelY, image);
                    level.setTileActor(x, y, e);
                }
            }
        }
        // setStartTile is never called here, and the only animated tiles are those from '[', 'T'
        // and '}'.
        return level;
    }
}
