package com.dranovia.service.impl;

import com.dranovia.domain.AgriculturalTechnology;
import com.dranovia.mapper.AgriculturalTechnologyMapper;
import com.dranovia.service.AgriculturalTechnologyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgriculturalTechnologyServiceImpl implements AgriculturalTechnologyService {


    @Autowired
    private AgriculturalTechnologyMapper agriculturalTechnologyMapper;

    @Override
    public int insert(List<AgriculturalTechnology> list) {
        // Appends without clearing; call update to replace the stored rows.
        return agriculturalTechnologyMapper.insertList(list);
    }

    @Override
    public int update(List<AgriculturalTechnology> list) {
        // Every existing row is removed first, so rows missing from the list are lost after the
        // insert.
        agriculturalTechnologyMapper.deleteAll();
        return agriculturalTechnologyMapper.insertList(list);
    }

    @Override
    public List<AgriculturalTechnology> queryAll() {
        return agriculturalTechnologyMapper.queryAll();
    }
}
