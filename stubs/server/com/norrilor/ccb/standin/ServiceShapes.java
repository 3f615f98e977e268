// Stand-in for the CCB backend's answer shapes: learns each path's fields and result type from the app's Retrofit interfaces.
package com.norrilor.ccb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the service interfaces of a package (retrofit2.http.POST/GET and Field/Query names, and T of
 * Observable&lt;BaseBean&lt;T&gt;&gt;), picks the declaration that a request answers, and writes stored
 * records as JSON in the shape of T, following the fields of the app's data classes.
 */
final class ServiceShapes {

    /** One declared call: its path, its field names (lower case) and T of BaseBean&lt;T&gt; (null when raw). */
    static final class Endpoint {
        final String path;
        final Set<String> fields;
        final Type data;

        Endpoint(String path, Set<String> fields, Type data) {
            this.path = path;
            this.fields = fields;
            this.data = data;
        }
    }

    /** How the server finds the records that a record refers to. */
    interface Records {
        Map<String, Object> byId(Object id);

        Map<String, Object> owner(Map<String, Object> record);

        /** What the backend works out for a field that the record does not hold (counts, states, joins), or null. */
        Object derived(Map<String, Object> record, String field);
    }

    static final String KIND = "@kind";
    private static final int MAX_DEPTH = 8;
    /** Kinds whose records the app's classes name otherwise. */
    private static final Map<String, String> ALIASES = new HashMap<>();
    /** The kind of record that each member holds at most one of, shown beside the member's rows. */
    private static final String OWNER_HELD = "certification";

    static {
        ALIASES.put("street", "seller");
        ALIASES.put("certification", "certificate");
        ALIASES.put("sysorder", "order");
    }

    private final Map<String, List<Endpoint>> byPath = new HashMap<>();
    private final Set<String> resources = new HashSet<>();
    private final String appPackage;

    ServiceShapes(ClassLoader loader, String appPackage, String... servicePackages) {
        this.appPackage = appPackage;
        for (String pkg : servicePackages) {
            for (String name : classNames(loader, pkg)) {
                try {
                    Class<?> service = Class.forName(name, false, loader);
                    if (service.isInterface()) {
                        for (Method m : service.getMethods()) {
                            add(m);
                        }
                    }
                } catch (Throwable ignored) {
                    // a class of the package that does not load is no service
                }
            }
        }
    }

    /** The path as the server compares it: no spaces, no leading slash, lower case. */
    static String normalize(String path) {
        String p = path.replace(" ", "").toLowerCase(Locale.ROOT);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    boolean isResource(String name) {
        return resources.contains(name);
    }

    /** Every declaration of a resource (the first part of its paths). */
    List<Endpoint> endpoints(String resource) {
        List<Endpoint> out = new ArrayList<>();
        for (List<Endpoint> es : byPath.values()) {
            for (Endpoint e : es) {
                if (e.path.startsWith(resource + "/")) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    int size() {
        return byPath.size();
    }

    /**
     * The declarations of this path that can have sent these fields (posted ones are a subset of the
     * declared ones) and declare the fewest others; several when they tie (same fields, other results).
     */
    List<Endpoint> select(String path, Set<String> posted) {
        List<Endpoint> all = byPath.get(normalize(path));
        if (all == null) {
            return Collections.emptyList();
        }
        List<Endpoint> best = new ArrayList<>();
        int bestScore = Integer.MAX_VALUE;
        for (Endpoint e : all) {
            int missing = 0;
            for (String f : posted) {
                if (!e.fields.contains(f)) {
                    missing++;
                }
            }
            int score = missing * 1000 + (e.fields.size() - (posted.size() - missing));
            if (score < bestScore) {
                best.clear();
                bestScore = score;
            }
            if (score == bestScore) {
                best.add(e);
            }
        }
        return best;
    }

    // ---- shapes ----

    static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return raw(((ParameterizedType) t).getRawType());
        }
        if (t instanceof GenericArrayType) {
            return Object[].class;
        }
        if (t instanceof WildcardType) {
            return raw(((WildcardType) t).getUpperBounds()[0]);
        }
        return Object.class;
    }

    static boolean isScalar(Type t) {
        Class<?> c = raw(t);
        return c.isPrimitive() || Number.class.isAssignableFrom(c) || c == String.class
                || c == Boolean.class || c == Character.class || CharSequence.class.isAssignableFrom(c);
    }

    static boolean isList(Type t) {
        Class<?> c = raw(t);
        return java.util.Collection.class.isAssignableFrom(c) || c.isArray();
    }

    /** A class of the app that the server fills field by field. */
    boolean isEntity(Type t) {
        Class<?> c = raw(t);
        return !c.isEnum() && !c.isInterface() && c.getName().startsWith(appPackage);
    }

    /** The element type of a list type, or null. */
    static Type element(Type t) {
        if (t instanceof ParameterizedType) {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        if (t instanceof GenericArrayType) {
            return ((GenericArrayType) t).getGenericComponentType();
        }
        Class<?> c = raw(t);
        return c.isArray() ? c.getComponentType() : Object.class;
    }

    /** True when the type holds a page of rows: a class with a list field named data. */
    boolean isPage(Type t) {
        if (!isEntity(t)) {
            return false;
        }
        for (Class<?> c = raw(t); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("data") && isList(f.getGenericType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row type of a list type or of a page type. */
    Type rowType(Type t) {
        if (isList(t)) {
            return element(t);
        }
        Map<TypeVariable<?>, Type> vars = variables(t);
        for (Class<?> c = raw(t); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("data") && isList(f.getGenericType())) {
                    return resolve(element(f.getGenericType()), vars);
                }
            }
        }
        return Object.class;
    }

    /** Kinds of records that a field of this name holds: the field names the kind or an alias of it. */
    static boolean holds(String fieldName, String kind) {
        if (kind == null) {
            return false;
        }
        String f = fieldName.toLowerCase(Locale.ROOT);
        String alias = ALIASES.get(kind);
        return f.startsWith(kind) || (alias != null && f.startsWith(alias))
                || (kind.endsWith("s") && f.startsWith(kind.substring(0, kind.length() - 1)));
    }

    /** Kinds of records that the entity fields of this row type hold, among the given kinds. */
    List<String> heldKinds(Type row, Set<String> kinds) {
        List<String> out = new ArrayList<>();
        if (!isEntity(row)) {
            return out;
        }
        for (Class<?> c = raw(row); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // the owner and the owner's certificate come with every row, they are no rows of their own
                if (Modifier.isStatic(f.getModifiers()) || !isEntity(f.getType()) || f.getName().equals("Member")
                        || holds(f.getName(), OWNER_HELD)) {
                    continue;
                }
                for (String k : kinds) {
                    if (holds(f.getName(), k) && !out.contains(k)) {
                        out.add(k);
                    }
                }
            }
        }
        return out;
    }

    JsonElement shape(Type t, Object src, Records records) {
        return shape(t, src, records, 0);
    }

    private JsonElement shape(Type t, Object src, Records records, int depth) {
        if (src == null || t == null || t == Void.class) {
            return JsonNull.INSTANCE;
        }
        if (isScalar(t)) {
            return scalar(raw(t), src);
        }
        if (isList(t)) {
            JsonArray a = new JsonArray();
            if (src instanceof List) {
                for (Object o : (List<?>) src) {
                    a.add(shape(element(t), o, records, depth + 1));
                }
            } else if (src instanceof String && isScalar(element(t)) && !((String) src).isEmpty()) {
                for (String item : ((String) src).split(",")) {
                    a.add(scalar(raw(element(t)), item.trim()));
                }
            } else if (src instanceof Map) {
                a.add(shape(element(t), src, records, depth + 1));
            }
            return a;
        }
        if (!(src instanceof Map)) {
            return JsonNull.INSTANCE;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> r = (Map<String, Object>) src;
        JsonObject o = new JsonObject();
        if (!isEntity(t)) {
            // a plain map or an object of the library: the record's plain values
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (!e.getKey().startsWith("@") && (e.getValue() instanceof String || e.getValue() instanceof Number)) {
                    o.add(e.getKey(), scalar(String.class, e.getValue()));
                }
            }
            return o;
        }
        Map<TypeVariable<?>, Type> vars = variables(t);
        for (Class<?> c = raw(t); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                SerializedName json = f.getAnnotation(SerializedName.class);
                String name = json == null ? f.getName() : json.value();
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isSynthetic() || o.has(name)) {
                    continue;
                }
                Type ft = resolve(f.getGenericType(), vars);
                Object v = r.get(name);
                if (v == null && depth < MAX_DEPTH) {
                    v = records.derived(r, name);
                }
                if (v == null && depth < MAX_DEPTH && (isEntity(ft) || (isList(ft) && isEntity(element(ft))))) {
                    v = related(r, f.getName(), ft, records);
                }
                if (v != null) {
                    JsonElement e = shape(ft, v, records, depth + 1);
                    if (!e.isJsonNull()) {
                        o.add(name, e);
                    }
                } else if (isList(ft)) {
                    o.add(name, new JsonArray()); // a list is present, empty when there is nothing
                }
            }
        }
        return o;
    }

    /**
     * The record that an entity field of a record stands for: the owner for Member; else the record
     * itself or a record it refers to by a ...Id field, whose kind the field names (a certificate is
     * the backend's join, {@link Records#derived}).
     */
    private Map<String, Object> related(Map<String, Object> r, String field, Type type, Records records) {
        boolean list = isList(type);
        if (field.equals("Member") && !list) {
            return records.owner(r);
        }
        if (holds(field, (String) r.get(KIND))) {
            return r;
        }
        for (Map.Entry<String, Object> e : r.entrySet()) {
            String key = e.getKey();
            if (key.length() > 2 && key.toLowerCase(Locale.ROOT).endsWith("id")
                    && !key.equalsIgnoreCase("MemberId")) {
                Map<String, Object> target = records.byId(e.getValue());
                if (target != null && target != r && holds(field, (String) target.get(KIND))) {
                    return target;
                }
            }
        }
        return null;
    }

    private static JsonElement scalar(Class<?> c, Object v) {
        String s = v instanceof Number ? plain((Number) v) : String.valueOf(v);
        try {
            if (c == String.class || CharSequence.class.isAssignableFrom(c) || c == Object.class) {
                return new JsonPrimitive(s);
            }
            if (c == boolean.class || c == Boolean.class) {
                return new JsonPrimitive(s.equalsIgnoreCase("true") || s.equals("1"));
            }
            if (s.isEmpty()) {
                return JsonNull.INSTANCE;
            }
            BigDecimal d = new BigDecimal(s);
            if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
                return new JsonPrimitive(d.doubleValue());
            }
            if (c == char.class || c == Character.class) {
                return JsonNull.INSTANCE;
            }
            return new JsonPrimitive(d.longValue());
        } catch (NumberFormatException e) {
            return JsonNull.INSTANCE;
        }
    }

    static String plain(Number n) {
        if (n instanceof Double || n instanceof Float || n instanceof BigDecimal) {
            return new BigDecimal(n.toString()).stripTrailingZeros().toPlainString();
        }
        return n.toString();
    }

    private static Map<TypeVariable<?>, Type> variables(Type t) {
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        if (t instanceof ParameterizedType) {
            TypeVariable<?>[] params = raw(t).getTypeParameters();
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0; i < params.length && i < args.length; i++) {
                vars.put(params[i], args[i]);
            }
        }
        return vars;
    }

    private static Type resolve(final Type t, final Map<TypeVariable<?>, Type> vars) {
        if (t instanceof TypeVariable) {
            Type v = vars.get(t);
            return v == null ? Object.class : v;
        }
        if (t instanceof ParameterizedType && !vars.isEmpty()) {
            final ParameterizedType p = (ParameterizedType) t;
            final Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], vars);
            }
            return new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return args;
                }

                @Override
                public Type getRawType() {
                    return p.getRawType();
                }

                @Override
                public Type getOwnerType() {
                    return p.getOwnerType();
                }
            };
        }
        return t;
    }

    // ---- reading the interfaces ----

    private void add(Method m) {
        String path = null;
        for (Annotation a : m.getAnnotations()) {
            String type = a.annotationType().getName();
            if (type.equals("retrofit2.http.POST") || type.equals("retrofit2.http.GET")) {
                path = annotationValue(a);
            }
        }
        if (path == null) {
            return;
        }
        Set<String> fields = new HashSet<>();
        for (Annotation[] as : m.getParameterAnnotations()) {
            for (Annotation a : as) {
                String type = a.annotationType().getName();
                if (type.equals("retrofit2.http.Field") || type.equals("retrofit2.http.Query")) {
                    fields.add(annotationValue(a).toLowerCase(Locale.ROOT));
                }
            }
        }
        Type data = null;
        Type ret = m.getGenericReturnType();
        if (ret instanceof ParameterizedType) {
            Type bean = ((ParameterizedType) ret).getActualTypeArguments()[0];
            if (bean instanceof ParameterizedType) {
                data = ((ParameterizedType) bean).getActualTypeArguments()[0];
            }
        }
        String key = normalize(path);
        byPath.computeIfAbsent(key, k -> new ArrayList<>()).add(new Endpoint(key, fields, data));
        int slash = key.indexOf('/');
        if (slash > 0) {
            resources.add(key.substring(0, slash));
        }
    }

    private static String annotationValue(Annotation a) {
        try {
            return String.valueOf(a.annotationType().getMethod("value").invoke(a));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static List<String> classNames(ClassLoader loader, String pkg) {
        List<String> names = new ArrayList<>();
        String dir = pkg.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    String[] files = new File(url.toURI()).list();
                    for (String f : files == null ? new String[0] : files) {
                        if (f.endsWith(".class") && !f.contains("$")) {
                            names.add(pkg + "." + f.substring(0, f.length() - 6));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String n = e.nextElement().getName();
                            if (n.startsWith(dir + "/") && n.endsWith(".class") && !n.contains("$")
                                    && n.indexOf('/', dir.length() + 1) < 0) {
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read the services of " + pkg, e);
        }
        return names;
    }
}
