/*
 * MyBatis mapper for TownshipOutput. Here queryAll and deleteAll each take one year string with no
 * @Param name, and getYears returns a list of strings.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.TownshipOutput;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TownshipOutputMapper extends BaseMapper<TownshipOutput>{
    int insertList(@Param("list") List<TownshipOutput> list);

    /**
     * @Description 获取所有信息
     */
    List<TownshipOutput> queryAll(String year);

    List<String>  getYears();

    void  deleteAll(String year);
}
