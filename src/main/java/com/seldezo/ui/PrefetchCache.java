package com.seldezo.ui;

/**
 * Instance created by init() and reached through the static field.
 */
public class PrefetchCache {

    private PrefetchCache[] slots;

    public static PrefetchCache instance;

    public static void init()
    {
        instance = new PrefetchCache(null);
    }

    /**
     * slots[0] holds the given root; for the instance from init() it is null until the thread
     * copies slots[1].
     */
    private PrefetchCache(PrefetchCache root)
    {
        slots = new PrefetchCache[2072576];
        slots[0] = root;
        Thread t = new Thread()
        {
            @Override
            public void run() {
                slots[1] = new PrefetchCache(PrefetchCache.this);
                if (slots[0] == null)
                    slots[0] = slots[1];
            }
        };
        t.start();
    }

}
