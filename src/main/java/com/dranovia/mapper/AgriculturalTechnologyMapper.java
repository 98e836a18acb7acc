/*
 * MyBatis mapper for AgriculturalTechnology. On top of the inherited BaseMapper CRUD it adds a
 * batch insert bound as "list", a query returning a list and a delete, both taking no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AgriculturalTechnology;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AgriculturalTechnologyMapper extends BaseMapper<AgriculturalTechnology>{
    int insertList(@Param("list") List<AgriculturalTechnology> list);

    /**
     * @Description 获取所有信息
     */
    List<AgriculturalTechnology> queryAll();

    void  deleteAll();
}
