package com.dranovia.util;

import org.springframework.beans.BeanUtils;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class BeanCopyUtil {

    private BeanCopyUtil() {
    }

    /** Copies each source's properties into a new target, then lets the callback finish the target. */
    public static <S, T> List<T> copyListThenDo(List<S> sources, Supplier<T> target, BiConsumer<S, T> then) {
        return sources.stream().map(s -> {
            T t = target.get();
            BeanUtils.copyProperties(s, t);
            then.accept(s, t);
            return t;
        }).collect(Collectors.toList());
    }
}
