// Stand-in for Fabric Loader's mixin support: only what Phantom HUD and the stand-in host call.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies mixins without rewriting bytecode: each stand-in target method calls in here at its
 * injection points, and the handlers of the mixins that name that class and method run there by
 * reflection. A point is written as the @At reads: "HEAD", "RETURN", "INVOKE target AFTER",
 * "FIELD target". Where a target passes itself, a handler's @Shadow fields are given the values of
 * the target's fields of the same names before it runs.
 */
public final class Mixins {

    private record Handler(Object mixin, Method method, String owner, String name, String point, boolean cancellable) {
    }

    private static final List<Handler> HANDLERS = new ArrayList<>();

    private Mixins() {
    }

    public static void reset() {
        HANDLERS.clear();
    }

    /** Registers every @Inject and @Redirect handler of a mixin on the classes its @Mixin names. */
    public static void register(Class<?> mixin) throws IOException, ReflectiveOperationException {
        Constructor<?> constructor = mixin.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object instance = constructor.newInstance();
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            Redirect redirect = method.getAnnotation(Redirect.class);
            if (inject == null && redirect == null) {
                continue;
            }
            method.setAccessible(true);
            Object receiver = Modifier.isStatic(method.getModifiers()) ? null : instance;
            String[] names = inject != null ? inject.method() : redirect.method();
            At[] ats = inject != null ? inject.at() : new At[] {redirect.at()};
            for (String owner : targets(mixin)) {
                for (String name : names) {
                    for (At at : ats) {
                        HANDLERS.add(new Handler(receiver, method, owner, name, point(at), inject != null && inject.cancellable()));
                    }
                }
            }
        }
    }

    private static String point(At at) {
        String point = at.value();
        if (!at.target().isEmpty()) {
            point += " " + at.target();
        }
        if (at.shift() != At.Shift.NONE) {
            point += " " + at.shift();
        }
        return point;
    }

    /** The classes named by @Mixin, which is kept in the class file only, so it is read with ASM. */
    private static List<String> targets(Class<?> mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object value) {
                                    targets.add(((Type) value).getClassName());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    private static List<Handler> at(Class<?> owner, String name, String point) {
        return HANDLERS.stream()
                .filter(h -> h.owner.equals(owner.getName()) && h.name.equals(name) && h.point.equals(point))
                .toList();
    }

    /** Runs the handlers at a point of a method; the info returned tells whether one cancelled it. */
    public static CallbackInfo inject(Class<?> owner, String name, String point, Object... args) {
        for (Handler handler : at(owner, name, point)) {
            CallbackInfo ci = new CallbackInfo(name, handler.cancellable);
            call(handler, args, ci);
            if (ci.isCancelled()) {
                return ci;
            }
        }
        return new CallbackInfo(name, false);
    }

    /** Runs the RETURN handlers of a method that gives a value, and returns the value to give. */
    public static <R> R atReturn(Class<?> owner, String name, R value, Object... args) {
        for (Handler handler : at(owner, name, "RETURN")) {
            CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(name, handler.cancellable, value);
            call(handler, args, cir);
            if (cir.isCancelled()) {
                return cir.getReturnValue();
            }
        }
        return value;
    }

    /**
     * Runs the HEAD handlers of a target's method that takes no arguments and gives a value: a
     * cancel gives the handler's value in place of the body's.
     */
    public static <R> R atHead(Object target, String name, Supplier<R> body) {
        for (Handler handler : at(target.getClass(), name, "HEAD")) {
            CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(name, handler.cancellable);
            shadow(handler, target);
            call(handler, new Object[0], cir);
            if (cir.isCancelled()) {
                return cir.getReturnValue();
            }
        }
        return body.get();
    }

    private static void shadow(Handler handler, Object target) {
        try {
            for (Field field : handler.method.getDeclaringClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(Shadow.class)) {
                    Field own = target.getClass().getDeclaredField(field.getName());
                    own.setAccessible(true);
                    field.setAccessible(true);
                    field.set(handler.mixin, own.get(target));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static field read inside a method: a @Redirect handler gives the value in its place. */
    @SuppressWarnings("unchecked")
    public static <T> T readStatic(Class<?> owner, String name, String field, Supplier<T> read) {
        for (Handler handler : at(owner, name, "FIELD " + field)) {
            return (T) call(handler, new Object[0], null);
        }
        return read.get();
    }

    private static Object call(Handler handler, Object[] args, CallbackInfo ci) {
        Object[] all = ci == null ? args : Arrays.copyOf(args, args.length + 1);
        if (ci != null) {
            all[args.length] = ci;
        }
        try {
            return handler.method.invoke(handler.mixin, all);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        }
    }
}
