/*
 * Abstract JSON type with static entry points: parse turns text into a tree of values using the
 * default parser feature mask, toJSON converts arbitrary Java objects into that tree, and the
 * toJSONString methods serialize through JsonSerializer into a SerializeWriter. Parsing runs in
 * two passes: the parser leaves resolve tasks for references, and setFieldValues fills them in
 * after the main parse. Instances serialize themselves the same way, and toString returns that
 * JSON text.
 */
package com.json.core;

import com.alibaba.fastjson.parser.JSONToken;
import com.json.core.parser.JsonLexer;
import com.json.core.parser.JsonParser;
import com.json.core.parser.ParserConfig;
import com.json.core.parser.ParserFeature;
import com.json.core.parser.ResolveTask;
import com.json.core.parser.deserializer.FieldDeserializer;
import com.json.core.serializer.JsonSerializer;
import com.json.core.serializer.SerializeWriter;
import com.json.core.serializer.SerializerFeature;
import com.json.core.util.FieldInfo;
import com.json.core.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Json工具类
 */
public abstract class Json implements JsonAware,JsonWritable {
    public static String typeKey = "@type";
    public static int defaultParserFeatures;
    public static String defaultDateFormat;
    public static int defaultSerializeFeatures;

    static {
        // Each feature adds one bit through getMask, and the OR builds the single int that parse
        // passes on to JsonParser.
        defaultParserFeatures = 0 | ParserFeature.AutoCloseSource.getMask()
                | ParserFeature.InternFieldNames.getMask()
                | ParserFeature.UseBigDecimal.getMask()
                | ParserFeature.AllowUnQuotedFieldNames.getMask()
                | ParserFeature.AllowSingleQuotes.getMask()
                | ParserFeature.AllowArbitraryCommas.getMask()
                | ParserFeature.SortFeidFastMatch.getMask()
                | ParserFeature.IgnoreNotMatch.getMask();

        defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
        defaultSerializeFeatures = 0//
                | SerializerFeature.QuoteFieldNames.getMask()   //输出字段带"号
                | SerializerFeature.SkipTransientField.getMask() //忽略transient字段
                | SerializerFeature.WriteEnumUsingToString.getMask() //使用toString输出枚举
                | SerializerFeature.SortField.getMask() //排序
        ;
    }


    // 把解析时留下的引用("$"开头)回填到对应的字段
    public static int setFieldValues(JsonParser parser, Object input) {
        // The task count is read once before the loop, and that count is what the method returns.
        int taskCount = parser.getResolveTaskList().size();
        for (int i = 0; i < taskCount; i++) {
            ResolveTask task = parser.getResolveTaskList().get(i);
            FieldDeserializer fieldDeserializer = task.getFieldDeserializer();
            Object owner = null;
            if (task.getOwnerContext() != null) {
                owner = task.getOwnerContext().getObject();
            }
            String ref = task.getReferenceValue();
            Object value = null;
            // A reference starting with "$" is looked up through the parser; any other takes the
            // object of the task's own context. A task with no owner context passes a null owner
            // to setValue.
            if (ref.startsWith("$")) {
                value = parser.resolveReference(ref);
            } else {
                value = task.getContext().getObject();
            }
            fieldDeserializer.setValue(owner, value);
        }
        return taskCount;
    }

    /**
     * 将对象转换为原生对象
     *
     * @param object
     * @param config
     * @return 原生对象
     */
    public final static Object toJsonValue(Object object, ParserConfig config) {
        if (object == null) {
            return null;
        }
        // Checked first so values already in tree form come back unchanged instead of being
        // rebuilt by the branches below.
        if (object instanceof Json) {
            return object;
        }
        if (object instanceof Map) {
            JsonObject json = new JsonObject(((Map) object).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys become strings through castToString, and each value is converted
                // recursively by toJSON, which uses the global ParserConfig.
                json.put(TypeUtils.castToString(entry.getKey()), toJSON(entry.getValue()));
            }
            return json;
        }
        if (object instanceof Collection) {
            JsonArray array = new JsonArray(((Collection) object).size());
            for (Object item : (Collection) object) {
                array.add(toJSON(item));
            }
            return array;
        }

        Class<?> clazz = object.getClass();
        // Enums are handled before the primitive check and become their name, so a constant RED
        // turns into the string "RED".
        if (clazz.isEnum()) {
            return ((Enum<?>) object).name();
        }
        // java.lang.reflect.Array reads any array type, so an int[] of 1 and 2 becomes a JsonArray
        // of 1 and 2 without boxing by hand.
        if (clazz.isArray()) {
            int len = Array.getLength(object);
            JsonArray array = new JsonArray(len);
            for (int i = 0; i < len; ++i) {
                final Object item = Array.get(object, i);
                array.add(toJSON(item));
            }
            return array;
        }
        if (config.isPrimitive(clazz)) {
            return object;
        }
        // Any other object becomes a JsonObject of its getter values, each converted recursively;
        // a failure while reading them is wrapped in JsonException.
        try {
            List<FieldInfo> list = TypeUtils.computeGetters(clazz, null);
            JsonObject json = new JsonObject(list.size());
            for (FieldInfo field : list) {
                json.put(field.getName(), toJSON(field.get(object)));
            }
            return json;
        } catch (Exception e) {
            throw new JsonException("toJSON error", e);
        }
    }

    @SuppressWarnings("unchecked")
    public final static Object parse(String text) {
        return parseWithFeatures(text, defaultParserFeatures);
    }


    @SuppressWarnings("unchecked")
    public final static Object parseWithFeatures(String text, int features) {
        // Null text returns null without creating a parser, which also makes parseObject(null)
        // return null.
        if (text == null) {
            return null;
        }
        JsonParser parser = new JsonParser(text, ParserConfig.getGlobalInstance(), features);
        Object data = parser.parse();
        // Must run after parse, once all referenced objects exist.
        setFieldValues(parser, data);
        parser.close();
        return data;
    }


    public final static String toJSONString(Object object) {
        return toJSONStringWithFeatures(object, new SerializerFeature[0]);
    }


    public final static String toJSONStringWithFeatures(Object object, SerializerFeature... features) {
        SerializeWriter out = new SerializeWriter();
        try {
            JsonSerializer serializer = new JsonSerializer(out);
            // Each given feature is switched on; the empty array passed by toJSONString(Object)
            // adds none.
            for (SerializerFeature feature : features) {
                serializer.config(feature, true);
            }
            serializer.write(object);
            return out.toString();
        } finally {
            // Closed in finally, so the writer is released even when serialization throws.
            out.close();
        }
    }



    public final static JsonObject parseObject(String text) {
        Object obj = parse(text);
        if (obj instanceof JsonObject) {
            return (JsonObject) obj;
        }
        // Results other than JsonObject go through toJSON before the cast, which succeeds only if
        // that conversion yields a JsonObject.
        return (JsonObject) toJSON(obj);
    }

    @SuppressWarnings("unchecked")
    public final static Object toJSON(Object javaObject) {
        return toJsonValue(javaObject, ParserConfig.getGlobalInstance());
    }



    public final static JsonArray parseArray(String text) {
        if (text == null) {
            return null;
        }

        JsonParser parser = new JsonParser(text, ParserConfig.getGlobalInstance());
        JsonLexer lexer = parser.getLexer();

        JsonArray array = null;
        // If the first token is null, the lexer advances and null is returned. At the end of the
        // text, null is returned as well. Only other tokens produce an array.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
        } else if (lexer.token() != JSONToken.EOF) {
            array = new JsonArray();
            parser.parseArray(array);
            setFieldValues(parser, array);
        }

        parser.close();
        return array;
    }

    @Override
    public String toJSONString() {
        SerializeWriter out = new SerializeWriter();
        try {
            new JsonSerializer(out)
                    .write(this);
            return out.toString();
        } finally {
            out.close();
        }
    }

    @Override
    public void writeTo(Appendable appender) {
        SerializeWriter out = new SerializeWriter();
        try {
            new JsonSerializer(out)
                    .write(this);
            // The whole text is built first and appended in one call; an IOException from the
            // Appendable is rethrown as JsonException.
            appender.append(out.toString());
        } catch (IOException e) {
            throw new JsonException(e.getMessage(), e);
        } finally {
            out.close();
        }

    }

    @Override
    public String toString() {
        return toJSONString();
    }


}
