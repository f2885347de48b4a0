/*
 * Stand-in for the RenderScript runtime (the device's driver that compiles and runs scripts), which
 * does not exist under Robolectric. It is a Robolectric shadow of RenderScript's native rsn* calls,
 * registered in src/test/resources/robolectric.properties. It gives ids to what the framework
 * creates, keeps allocation memory, and records what the bindings hand a script: globals, bound
 * allocations, kernel launches and invokes. The scripts are placeholders: no kernel or function
 * body runs here, and no result is computed.
 */
package renderscriptstub;

import android.content.Context;
import android.renderscript.BaseObj;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.RenderScriptCacheDir;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRenderScript;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = RenderScript.class, isInAndroidSdk = false)
public class ShadowRenderScriptRuntime extends ShadowRenderScript {

    /** A script global as setVar handed it over: an int, an object id, or packed bytes. */
    public static final class Global {
        public final long value;
        public final byte[] data;
        public final long element;
        public final int[] dims;

        Global(long value, byte[] data, long element, int[] dims) {
            this.value = value;
            this.data = data;
            this.element = element;
            this.dims = dims;
        }
    }

    /** One rsnScriptForEach call. ins is null for a kernel without input, out 0 without output. */
    public static final class Launch {
        public final int slot;
        public final long[] ins;
        public final long out;
        public final byte[] params;
        public final int[] limits;

        Launch(int slot, long[] ins, long out, byte[] params, int[] limits) {
            this.slot = slot;
            this.ins = ins;
            this.out = out;
            this.params = params;
            this.limits = limits;
        }
    }

    /** One rsnScriptInvoke or rsnScriptInvokeV call. params is null for a function without any. */
    public static final class Invoke {
        public final int slot;
        public final byte[] params;

        Invoke(int slot, byte[] params) {
            this.slot = slot;
            this.params = params;
        }
    }

    /** A loaded script: its resource name and what the bindings handed it, by slot and in order. */
    public static final class Script {
        public final String name;
        public final Map<Integer, Global> globals = new HashMap<>();
        public final Map<Integer, Long> bound = new HashMap<>();
        public final List<Launch> launches = new ArrayList<>();
        public final List<Invoke> invokes = new ArrayList<>();

        Script(String name) {
            this.name = name;
        }
    }

    private static final class ElementInfo {
        final int size;
        final int[] offsets;

        ElementInfo(int size, int[] offsets) {
            this.size = size;
            this.offsets = offsets;
        }
    }

    private static final class Memory {
        final int elementSize;
        final int[] offsets;
        final int dimX;
        final int dimY;
        final ByteBuffer bytes;

        Memory(ElementInfo e, int[] dims) {
            elementSize = e.size;
            offsets = e.offsets;
            dimX = dims[0];
            dimY = Math.max(dims[1], 1);
            bytes = ByteBuffer.allocate(dimX * dimY * Math.max(dims[2], 1) * e.size)
                    .order(ByteOrder.LITTLE_ENDIAN);
        }

        int offset(int x, int y, int z) {
            return ((z * dimY + y) * dimX + x) * elementSize;
        }
    }

    private long mNextId = 1;
    private final Map<String, Long> mElementIds = new HashMap<>();
    private final Map<Long, ElementInfo> mElements = new HashMap<>();
    private final Map<Long, int[]> mTypes = new HashMap<>();
    private final Map<Long, Long> mTypeElements = new HashMap<>();
    private final Map<Long, Memory> mAllocations = new HashMap<>();
    private final Map<Long, Script> mScripts = new HashMap<>();

    /** The native id of a RenderScript object, as the runtime knows it. */
    public static long id(BaseObj obj) {
        return ReflectionHelpers.<Long>getField(obj, "mID");
    }

    public Script script(BaseObj script) {
        return mScripts.get(id(script));
    }

    /** Does what a device's app start does: points RenderScript's code cache at the app's one. */
    @Implementation
    protected static RenderScript internalCreate(
            Context ctx, int sdkVersion, RenderScript.ContextType ct, int flags) {
        RenderScriptCacheDir.setupDiskCache(ctx.getCodeCacheDir());
        return ShadowRenderScript.internalCreate(ctx, sdkVersion, ct, flags);
    }

    private long newId() {
        return ++mNextId;
    }

    private long elementId(String key, ElementInfo info) {
        Long id = mElementIds.get(key);
        if (id == null) {
            id = newId();
            mElementIds.put(key, id);
            mElements.put(id, info);
        }
        return id;
    }

    @Override
    @Implementation
    protected long rsnElementCreate(long con, long type, int kind, boolean norm, int vecSize) {
        int size = 0;
        for (Element.DataType dt : Element.DataType.values()) {
            if (ReflectionHelpers.<Integer>getField(dt, "mID") == type) {
                size = ReflectionHelpers.<Integer>getField(dt, "mSize");
            }
        }
        size *= vecSize == 3 ? 4 : vecSize;
        return elementId(type + "/" + kind + "/" + norm + "/" + vecSize,
                new ElementInfo(size, new int[] {0}));
    }

    @Implementation
    protected long rsnElementCreate2(long con, long[] elements, String[] names, int[] arraySizes) {
        int[] offsets = new int[elements.length];
        int size = 0;
        for (int i = 0; i < elements.length; i++) {
            offsets[i] = size;
            size += mElements.get(elements[i]).size * arraySizes[i];
        }
        return elementId(Arrays.toString(elements) + Arrays.toString(names)
                + Arrays.toString(arraySizes), new ElementInfo(size, offsets));
    }

    @Override
    @Implementation
    protected long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips,
            boolean faces, int yuv) {
        // Only x, y and z are kept; mips, faces and yuv are ignored. An allocation of this type
        // therefore holds a single level of a single face, whereas the real runtime also makes
        // room for mipmap levels and cube faces.
        long id = newId();
        mTypes.put(id, new int[] {x, y, z});
        mTypeElements.put(id, eid);
        return id;
    }

    @Override
    @Implementation
    protected long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
        long id = newId();
        mAllocations.put(id, new Memory(mElements.get(mTypeElements.get(type)), mTypes.get(type)));
        return id;
    }

    private static byte[] bytesOf(Object array) {
        if (array instanceof byte[]) {
            return (byte[]) array;
        }
        ByteBuffer b;
        if (array instanceof short[]) {
            short[] a = (short[]) array;
            b = ByteBuffer.allocate(a.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.asShortBuffer().put(a);
        } else if (array instanceof int[]) {
            int[] a = (int[]) array;
            b = ByteBuffer.allocate(a.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            b.asIntBuffer().put(a);
        } else if (array instanceof long[]) {
            long[] a = (long[]) array;
            b = ByteBuffer.allocate(a.length * 8).order(ByteOrder.LITTLE_ENDIAN);
            b.asLongBuffer().put(a);
        } else if (array instanceof float[]) {
            float[] a = (float[]) array;
            b = ByteBuffer.allocate(a.length * 4).order(ByteOrder.LITTLE_ENDIAN);
            b.asFloatBuffer().put(a);
        } else {
            double[] a = (double[]) array;
            b = ByteBuffer.allocate(a.length * 8).order(ByteOrder.LITTLE_ENDIAN);
            b.asDoubleBuffer().put(a);
        }
        return b.array();
    }

    /** Fills the Java array from the allocation's bytes, starting at byte offset from. */
    private static void fill(Object array, Memory m, int from, int sizeBytes) {
        ByteBuffer src = m.bytes.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        src.position(from).limit(from + sizeBytes);
        if (array instanceof byte[]) {
            src.get((byte[]) array, 0, sizeBytes);
        } else if (array instanceof short[]) {
            src.asShortBuffer().get((short[]) array, 0, sizeBytes / 2);
        } else if (array instanceof int[]) {
            src.asIntBuffer().get((int[]) array, 0, sizeBytes / 4);
        } else if (array instanceof long[]) {
            src.asLongBuffer().get((long[]) array, 0, sizeBytes / 8);
        } else if (array instanceof float[]) {
            src.asFloatBuffer().get((float[]) array, 0, sizeBytes / 4);
        } else {
            src.asDoubleBuffer().get((double[]) array, 0, sizeBytes / 8);
        }
    }

    /** Writes sizeBytes of data row by row into the w x h x d box that starts at (x, y, z). */
    private void write(long alloc, int x, int y, int z, int w, int h, int d, Object data,
            int sizeBytes) {
        Memory m = mAllocations.get(alloc);
        byte[] src = bytesOf(data);
        int row = Math.min(w * m.elementSize, sizeBytes);
        for (int pos = 0, zi = 0; zi < d; zi++) {
            for (int yi = 0; yi < h && pos < sizeBytes; yi++, pos += row) {
                m.bytes.put(m.offset(x, y + yi, z + zi), src, pos, row);
            }
        }
    }

    @Implementation
    protected void rsnAllocationData1D(long con, long id, int off, int mip, int count, Object d,
            int sizeBytes, int dt, int mSize, boolean usePadding) {
        // mip, dt, mSize and usePadding are ignored, so the bytes are stored exactly as given. A
        // vec3 element is not spread out to its four-slot size, as the real runtime does when
        // padding is asked for.
        write(id, off, 0, 0, count, 1, 1, d, sizeBytes);
    }

    @Implementation
    protected void rsnAllocationData2D(long con, long id, int xoff, int yoff, int mip, int face,
            int w, int h, Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
        // face is ignored as well, so every cube face writes to the same memory.
        write(id, xoff, yoff, 0, w, h, 1, d, sizeBytes);
    }

    @Implementation
    protected void rsnAllocationData3D(long con, long id, int xoff, int yoff, int zoff, int mip,
            int w, int h, int depth, Object d, int sizeBytes, int dt, int mSize,
            boolean usePadding) {
        write(id, xoff, yoff, zoff, w, h, depth, d, sizeBytes);
    }

    @Implementation
    protected void rsnAllocationElementData(long con, long id, int xoff, int yoff, int zoff,
            int mip, int compIdx, byte[] d, int sizeBytes) {
        Memory m = mAllocations.get(id);
        m.bytes.put(m.offset(xoff, yoff, zoff) + m.offsets[compIdx], d, 0, sizeBytes);
    }

    @Implementation
    protected void rsnAllocationRead(long con, long id, Object d, int dt, int mSize,
            boolean usePadding) {
        // The framework has checked that the array holds the whole allocation.
        Memory m = mAllocations.get(id);
        // usePadding is ignored here too: the raw bytes are copied out, and no padding is stripped
        // from vec3 elements as the real runtime does.
        fill(d, m, 0, m.bytes.capacity());
    }

    @Implementation
    protected void rsnAllocationRead1D(long con, long id, int off, int mip, int count, Object d,
            int sizeBytes, int dt, int mSize, boolean usePadding) {
        Memory m = mAllocations.get(id);
        fill(d, m, m.offset(off, 0, 0), sizeBytes);
    }

    @Implementation
    protected long rsnScriptCCreate(long con, String resName, String cacheDir, byte[] script,
            int length) {
        long id = newId();
        mScripts.put(id, new Script(resName));
        return id;
    }

    @Implementation
    protected void rsnScriptSetVarI(long con, long id, int slot, int val) {
        mScripts.get(id).globals.put(slot, new Global(val, null, 0, null));
    }

    @Implementation
    protected void rsnScriptSetVarObj(long con, long id, int slot, long val) {
        mScripts.get(id).globals.put(slot, new Global(val, null, 0, null));
    }

    @Implementation
    protected void rsnScriptSetVarV(long con, long id, int slot, byte[] val) {
        mScripts.get(id).globals.put(slot, new Global(0, val.clone(), 0, null));
    }

    @Implementation
    protected void rsnScriptSetVarVE(long con, long id, int slot, byte[] val, long e, int[] dims) {
        mScripts.get(id).globals.put(slot, new Global(0, val.clone(), e, dims.clone()));
    }

    @Implementation
    protected void rsnScriptBindAllocation(long con, long script, long alloc, int slot) {
        if (alloc == 0) {
            mScripts.get(script).bound.remove(slot);
        } else {
            mScripts.get(script).bound.put(slot, alloc);
        }
    }

    @Implementation
    protected long rsnScriptKernelIDCreate(long con, long sid, int slot, int sig) {
        // sid, slot and sig are not kept, so the returned id stands for no kernel; the real
        // runtime ties it to the script's kernel at that slot.
        return newId();
    }

    @Implementation
    protected long rsnScriptFieldIDCreate(long con, long sid, int slot) {
        return newId();
    }

    @Implementation
    protected void rsnScriptForEach(long con, long id, int slot, long[] ains, long aout,
            byte[] params, int[] limits) {
        mScripts.get(id).launches.add(new Launch(slot, ains, aout, params, limits));
    }

    @Implementation
    protected void rsnScriptInvoke(long con, long id, int slot) {
        mScripts.get(id).invokes.add(new Invoke(slot, null));
    }

    @Implementation
    protected void rsnScriptInvokeV(long con, long id, int slot, byte[] params) {
        mScripts.get(id).invokes.add(new Invoke(slot, params.clone()));
    }

    @Implementation
    protected long rsnProgramVertexCreate(long con, String shader, String[] texNames,
            long[] params) {
        // The shader text, texture names and params are neither compiled nor checked, and any
        // input gets a fresh id; the real runtime builds a program from them.
        return newId();
    }

    @Implementation
    protected long rsnProgramFragmentCreate(long con, String shader, String[] texNames,
            long[] params) {
        return newId();
    }
}
