// Stand-in for Forge 47's EventBus: calls each handler whose parameter takes the posted event.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Handler(Object owner, Method method) {}

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                handlers.add(new Handler(isClass ? null : target, m));
            }
        }
    }

    @Override
    public void post(Event event) {
        // Handlers run in registration order; Forge sorts them by priority, and its post returns
        // whether the event was cancelled.
        for (Handler h : handlers) {
            if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                h.method.invoke(h.owner, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Handler " + h.method + " failed", e);
            }
        }
    }
}
