package com.dranovia.service;

import com.dranovia.domain.TownshipOutput;

import java.util.List;

/**
 * Deletion and reads take a year, unlike most services here.
 */
public interface TownshipOutputService {

    int insert(List<TownshipOutput> list);

    int update(List<TownshipOutput> list);

    void deleteAll(String year);

    List<TownshipOutput> queryAll(String year);

    List<String> getYears();
}
