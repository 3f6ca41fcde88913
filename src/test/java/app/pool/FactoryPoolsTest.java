/*
 * Checks FactoryPools' three builders: createPool with a creator for Poolable items,
 * createListPool, and wrapPool around an androidx SimplePool with a custom resetter. Each test
 * acquires, releases and acquires again to see which object comes back and in what state.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import com.example.maxvideofx_v100.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FactoryPoolsTest extends AppTest {

    @Test
    public void poolsHandBackReleasedItemsAndMarkTheirState() {
        // An array lets the lambda count how many items the creator makes.
        int[] made = {0};
        Pools.Pool<Item> pool = FactoryPools.createPool(2, () -> {
            made[0]++;
            return new Item();
        });
        // Trace with capacity 2: the first acquire finds the pool empty and creates (made 1).
        // Release sets the released flag, and the next acquire returns the same item and clears
        // the flag. The pool is then empty again, so the last acquire creates a second item (made
        // 2).
        Item item = pool.acquire();
        assertFalse(item.state.released);
        pool.release(item);
        assertTrue(item.state.released);
        assertSame(item, pool.acquire());
        assertFalse(item.state.released);
        assertNotSame(item, pool.acquire());
        assertEquals(2, made[0]);
    }

    @Test
    public void listPoolsHandBackClearedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        list.add("x");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void wrappedPoolsResetWithTheGivenResetterAndPassOnTheDelegatesAnswer() {
        List<String> reset = new ArrayList<>();
        Pools.Pool<StringBuilder> pool = FactoryPools.wrapPool(new Pools.SimplePool<>(1),
                StringBuilder::new, builder -> {
                    reset.add(builder.toString());
                    builder.setLength(0);
                });
        StringBuilder kept = pool.acquire().append("a");
        assertTrue(pool.release(kept));
        // The SimplePool of size 1 already holds kept, so it refuses the second builder and
        // release returns false. The resetter still recorded "b", so it runs whether or not the
        // delegate takes the item.
        assertFalse(pool.release(new StringBuilder("b")));
        assertEquals(Arrays.asList("a", "b"), reset);
        // The kept builder comes back emptied by the resetter's setLength(0).
        assertSame(kept, pool.acquire());
        assertEquals("", kept.toString());
    }

    /**
     * A Poolable that always returns one fixed DefaultState, so the test can read the released
     * flag directly.
     */
    private static class Item implements FactoryPools.Poolable {
        final PoolState.DefaultState state = new PoolState.DefaultState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }
}
