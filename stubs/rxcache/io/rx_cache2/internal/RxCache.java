/*
 * Stand-in for RxCache (RxJava 2 line, io.rx_cache2.internal.RxCache), written for this
 * project. Covers:
 *   new RxCache.Builder()
 *       .useExpiredDataIfLoaderNotAvailable(boolean)
 *       .persistence(File cacheDir, JolyglotGenerics jolyglot)
 *       .using(Class<T> providersInterface)
 * using() returns a java.lang.reflect.Proxy of the interface. Each provider method takes an
 * Observable loader, a DynamicKey and an EvictDynamicKey, and returns Observable<T>.
 * The record key is the method name plus the dynamic key. Work happens on subscription:
 * - If evict is false and a record exists (in memory, else a JSON file in cacheDir), the
 *   record is emitted and the loader is not subscribed.
 * - Otherwise the loader's first item is stored (memory and file, as JSON for T) and emitted.
 * - If the loader fails, or completes without an item, and useExpiredDataIfLoaderNotAvailable
 *   is on, an existing record is emitted. Otherwise the error is passed on.
 * Records are kept as JSON and parsed again for each emission, so callers get their own copy.
 * cacheDir is only touched when a record is written or read:
 * - It is created when a record is first written.
 * - A null or empty path (new File("")), or a folder that cannot be created or written, means
 *   memory only.
 * Records never expire: lifetimes are not part of this stand-in.
 */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class RxCache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String FILE_SUFFIX = ".json";

    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;
    /** Record key -> JSON of the record. */
    private final ConcurrentMap<String, String> memory = new ConcurrentHashMap<>();

    private RxCache(Builder builder, File cacheDirectory, JolyglotGenerics jolyglot) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            // Only a null jolyglot is refused here; RxCache's builder also throws when the cache
            // directory is null, does not exist or cannot be written, while this stub accepts such
            // a directory and keeps records in memory only.
            if (jolyglot == null) {
                throw new IllegalArgumentException("JolyglotGenerics can not be null");
            }
            return new RxCache(this, cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> providersInterface) {
        return (T) Proxy.newProxyInstance(providersInterface.getClassLoader(),
                new Class<?>[]{providersInterface}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            return objectMethod(proxy, method, args, providersInterface);
                        }
                        return provide(method, args);
                    }
                });
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args, Class<?> type) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "RxCache proxy for " + type.getName();
        }
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<?> loader = null;
        DynamicKey dynamicKey = null;
        EvictDynamicKey evictKey = null;
        if (args != null) {
            // Only Observable, DynamicKey and EvictDynamicKey arguments are read; RxCache also
            // honours DynamicKeyGroup, EvictProvider and EvictDynamicKeyGroup, which this stub
            // ignores, so they neither split records nor evict anything.
            for (Object arg : args) {
                if (arg instanceof Observable) {
                    loader = (Observable<?>) arg;
                } else if (arg instanceof DynamicKey) {
                    dynamicKey = (DynamicKey) arg;
                } else if (arg instanceof EvictDynamicKey) {
                    evictKey = (EvictDynamicKey) arg;
                }
            }
        }
        // Only Observable providers work in this stub; RxCache for RxJava 2 also lets a provider
        // return Single, Maybe or Flowable.
        if (method.getReturnType() != Observable.class) {
            throw new IllegalArgumentException(method.getName() + " must return io.reactivex.Observable");
        }
        final Type dataType = dataType(method);
        final String key = method.getName()
                + (dynamicKey != null ? "$d$" + dynamicKey.getDynamicKey() : "");
        final boolean evict = evictKey != null && evictKey.evict();
        @SuppressWarnings("unchecked")
        final Observable<Object> source = (Observable<Object>) loader;

        return Observable.defer(new Callable<ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> call() {
                if (!evict) {
                    Object record = read(key, dataType);
                    if (record != null) {
                        return Observable.just(record);
                    }
                }
                if (source == null) {
                    return fallback(key, dataType,
                            new IllegalStateException("No loader given to " + key + " and no cached record"));
                }
                return source.firstOrError()
                        .doOnSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object value) {
                                write(key, value, dataType);
                            }
                        })
                        .toObservable()
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                            @Override
                            public ObservableSource<Object> apply(Throwable error) {
                                return fallback(key, dataType, error);
                            }
                        });
            }
        });
    }

    private Observable<Object> fallback(String key, Type dataType, Throwable error) {
        if (useExpiredDataIfLoaderNotAvailable) {
            Object record = read(key, dataType);
            if (record != null) {
                return Observable.just(record);
            }
        }
        return Observable.error(error);
    }

    /** T of the Observable<T> return type, or Object if it is not parameterized. */
    private static Type dataType(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /** The record for key, from memory or else from its file, or null when there is none. */
    private Object read(String key, Type dataType) {
        String json = memory.get(key);
        if (json == null) {
            json = readFile(key);
            if (json != null) {
                memory.put(key, json);
            }
        }
        if (json == null) {
            return null;
        }
        try {
            return jolyglot.fromJson(json, dataType);
        } catch (RuntimeException e) {
            // A record that no longer parses as the current type counts as missing.
            memory.remove(key);
            return null;
        }
    }

    private void write(String key, Object value, Type dataType) {
        String json;
        try {
            json = jolyglot.toJson(value, dataType);
        } catch (RuntimeException e) {
            return;
        }
        memory.put(key, json);
        writeFile(key, json);
    }

    private File recordFile(String key) {
        if (cacheDirectory == null || cacheDirectory.getPath().isEmpty()) {
            return null;
        }
        try {
            return new File(cacheDirectory, URLEncoder.encode(key, "UTF-8") + FILE_SUFFIX);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private String readFile(String key) {
        File file = recordFile(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private void writeFile(String key, String json) {
        File file = recordFile(key);
        if (file == null) {
            return;
        }
        if (!cacheDirectory.isDirectory() && !cacheDirectory.mkdirs()) {
            return;
        }
        File tmp = new File(cacheDirectory, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(json.getBytes(UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        }
    }
}
