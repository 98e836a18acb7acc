/*
 * Declares list insert, list update and an unfiltered read that returns every
 * AgriculturalTechnology record.
 */
package com.dranovia.service;

import com.dranovia.domain.AgriculturalTechnology;

import java.util.List;

public interface AgriculturalTechnologyService {
    int insert(List<AgriculturalTechnology> list);
    int update(List<AgriculturalTechnology> list);
    List<AgriculturalTechnology> queryAll();
}
